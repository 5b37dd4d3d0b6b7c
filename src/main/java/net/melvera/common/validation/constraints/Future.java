/*
 * Declares a Bean Validation constraint for fields, methods and parameters, checked by
 * FutureValidator; message, pattern and includeNow have no defaults, so every use must set all
 * three.
 */
package net.melvera.common.validation.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = FutureValidator.class)
@Documented
public @interface Future {
    String message();

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    String pattern();

    boolean includeNow();
}
