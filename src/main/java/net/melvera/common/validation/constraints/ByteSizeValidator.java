/*
 * Checks a character sequence's encoded byte length against the bounds and charset copied from its
 * ByteSize annotation in initialize.
 */
package net.melvera.common.validation.constraints;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ByteSizeValidator implements ConstraintValidator<ByteSize, CharSequence> {

    private int min;
    private int max;
    private String charset;

    @Override
    public void initialize(ByteSize annotation) {
        min = annotation.min();
        max = annotation.max();
        charset = annotation.charset();
    }

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        try {
            // The length depends on the charset: in UTF-8 a Hangul syllable takes 3 bytes, so two
            // of them count as 6 against max. A null value or an unknown charset name throws here
            // and is caught below, which passes validation.
            int byteLen = value.toString().getBytes(charset).length;

            // A bound of 0 is skipped rather than enforced.
            if (min != 0) {
                if (byteLen < min) {
                    return false;
                }
            }

            if (max != 0) {
                if (byteLen > max) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
