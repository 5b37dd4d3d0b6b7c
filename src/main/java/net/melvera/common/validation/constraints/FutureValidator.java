/*
 * Accepts a date that lies after the current moment, with the current moment first cut down to the
 * precision of the annotation's pattern. A null value passes.
 */
package net.melvera.common.validation.constraints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FutureValidator implements ConstraintValidator<Future, Date> {

    private SimpleDateFormat sdf;
    private boolean includeNow;

    @Override
    public void initialize(Future annotation) {
        this.sdf = new SimpleDateFormat(annotation.pattern());
        this.includeNow = annotation.includeNow();
    }

    @Override
    public boolean isValid(Date value, ConstraintValidatorContext context) {
        if (value == null) {
            return true;
        }

        try {
            // SimpleDateFormat is not thread-safe, and the validator instance is shared.
            SimpleDateFormat sdf = (SimpleDateFormat) this.sdf.clone();
            // Formatting now and parsing it back drops whatever the pattern omits. With
            // "yyyyMMdd", now becomes midnight today, so any later time today counts as future,
            // and today's midnight counts only with includeNow. A ParseException here fails the
            // value.
            Date now = sdf.parse(sdf.format(new Date()));
            // A value equal to now counts as future only with includeNow.
            if (includeNow ? value.compareTo(now) >= 0 : value.compareTo(now) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
    }

}
