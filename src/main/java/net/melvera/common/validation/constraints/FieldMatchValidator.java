/*
 * Checks that the named bean properties of one object all hold equal values, reading each through
 * BeanUtils.getProperty in paramNames order. Fewer than two names, or values that are all null,
 * pass. Any exception, such as a name with no matching property, fails the check.
 */
package net.melvera.common.validation.constraints;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.beanutils.BeanUtils;

public class FieldMatchValidator implements
        ConstraintValidator<FieldMatch, Object> {

    private String[] paramNames;

    @Override
    public void initialize(final FieldMatch constraintAnnotation) {
        this.paramNames = constraintAnnotation.paramNames();
    }

    public boolean isValid(final Object value,
            final ConstraintValidatorContext context) {
        try {
            List<Object> params = new ArrayList<Object>();
            for (String param : paramNames) {
                params.add(BeanUtils.getProperty(value, param));
            }

            if (params.size() < 2) {
                return true;
            }

            boolean isAllNull = true;
            for (Object obj : params) {
                if (obj != null) {
                    isAllNull = false;
                    break;
                }
            }

            if (isAllNull) {
                return true;
            }

            // Every value is compared with every other by equals, so one differing value fails:
            // for "a", "a", "b", "a".equals("b") sets false. A mix of null and non-null values
            // also fails, either because equals returns false or because a null receiver throws
            // into the catch below.
            boolean result = true;
            for (int i = 0; i < params.size(); i++) {
                final Object obj1 = params.get(i);
                if (params.size() > i) {
                    for (int j = 0; j < params.size(); j++) {
                        if (!obj1.equals(params.get(j))) {
                            result = false;
                        }
                    }
                }
            }

            return result;
        } catch (final Exception ignore) {
            return false;
        }
    }

}
