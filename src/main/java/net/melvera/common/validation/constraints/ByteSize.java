/*
 * Declares a constraint that bounds a string's length in bytes under a named charset, not in
 * characters, checked by ByteSizeValidator. Being composed with @NotNull and marked
 * @ReportAsSingleViolation, a null value and an out-of-range byte count both surface as one
 * violation with this message.
 */
package net.melvera.common.validation.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;
import javax.validation.constraints.NotNull;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = ByteSizeValidator.class)
@Documented
@ReportAsSingleViolation
@NotNull
public @interface ByteSize {
    String message();

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // A min or max of 0 turns that bound off in the validator.
    int min();

    int max();

    String charset();

    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        ByteSize[] value();
    }

}
