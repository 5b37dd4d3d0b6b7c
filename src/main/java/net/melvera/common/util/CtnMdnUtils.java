/*
 * Converts phone numbers between a bare digit string, a hyphenated form and a 12-digit padded
 * form. convertToCtnWithHyphen classifies the digits by regular expression and length, then splits
 * them into groups; convertToMdn strips hyphens and pads the middle group with zeros; removeHyphen
 * only strips hyphens. The regEx4 and regEx5 branches turn the padded form made by convertToMdn
 * back into hyphenated form.
 */
package net.melvera.common.util;

import java.util.regex.Pattern;

public class CtnMdnUtils {

    /**
     * The constants are named by the digit counts of the resulting groups; NULL marks input that
     * matched no pattern.
     */
    enum InputType {
        T234, T244, T334, T344, T44, LGT334, LGT344, NULL
    }

    public static String convertToCtnWithHyphen(String input) {
        // Any non-digit, including an existing hyphen, returns the input untouched. An empty
        // string passes this check and comes back unchanged from the final default, while null
        // throws NullPointerException.
        if (Pattern.matches("[0-9]{0,}", input) == false) {
            return input;
        }

        String return_value = "";
        // regEx1 allows 9 or 10 digits. regEx2 and regEx3 need a three-digit prefix and a non-zero
        // fourth digit, for 10 or 11 digits in all. regEx4 and regEx5 accept 12 digits with one or
        // two padding zeros after the prefix.
        String regEx1 = "^02[0-9]{3,4}[0-9]{4}$";
        String regEx2 = "^0(?:51|53|32|62|42|52|44|31|33|43|41|63|61|54|55|64)[1-9]{1}[0-9]{6,7}$";
        String regEx3 = "^0(?:10|11|16|17|18|19|70)[1-9]{1}[0-9]{6,7}$";
        String regEx4 = "^0(?:10|11|16|17|18|19|70)0[1-9]{1}[0-9]{7}$";
        String regEx5 = "^0(?:10|11|16|17|18|19|70)00[1-9]{1}[0-9]{6}$";

        InputType inputType = InputType.NULL;

        int inputLength = input.length();
        int subIndex1 = 0;
        int subIndex2 = 0;

        // For example, 0212345678 matches regEx1 with length 10 and becomes 02-1234-5678, while
        // 021234567 becomes 02-123-4567.
        if (Pattern.matches(regEx1, input) && (inputLength == 9)) {

            subIndex1 = 2;
            subIndex2 = 5;

            inputType = InputType.T234;

        } else if (Pattern.matches(regEx1, input) && (inputLength == 10)) {

            subIndex1 = 2;
            subIndex2 = 6;

            inputType = InputType.T244;

        } else if (Pattern.matches(regEx2, input) && (inputLength == 10)) {

            subIndex1 = 3;
            subIndex2 = 6;

            inputType = InputType.T334;

        } else if (Pattern.matches(regEx2, input) && (inputLength == 11)) {

            subIndex1 = 3;
            subIndex2 = 7;

            inputType = InputType.T344;

        } else if (Pattern.matches(regEx3, input) && (inputLength == 10)) {

            subIndex1 = 3;
            subIndex2 = 6;

            inputType = InputType.T334;

        } else if (Pattern.matches(regEx3, input) && (inputLength == 11)) {

            subIndex1 = 3;
            subIndex2 = 7;

            inputType = InputType.T344;

        } else if (Pattern.matches(regEx4, input) && (inputLength == 12)) {

            subIndex1 = 3;
            subIndex2 = 8;

            inputType = InputType.LGT344;

        } else if (Pattern.matches(regEx5, input) && (inputLength == 12)) {

            subIndex1 = 3;
            subIndex2 = 8;

            inputType = InputType.LGT334;

        } else if ((inputLength == 8)) {

            subIndex1 = 4;

            inputType = InputType.T44;

        }

        switch (inputType) {
            case T44:
                return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1);
                break;
            case T234:
            case T244:
            case T334:
            case T344:
                return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1, subIndex2) + "-" + input.substring(subIndex2);
                break;
            case LGT334:
                // The two padding zeros at indices 3 and 4 are skipped: 010001234567 becomes
                // 010-123-4567.
                return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1 + 2, subIndex2) + "-" + input.substring(subIndex2);
                break;

            case LGT344:
                // The single padding zero at index 3 is skipped: 010012345678 becomes
                // 010-1234-5678.
                return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1 + 1, subIndex2) + "-" + input.substring(subIndex2);
                break;
            default:
                // No pattern matched: split by length only
                switch (inputLength) {
                    // Unmatched strings of 9 to 12 digits reuse the same split points, so
                    // 1234567890 becomes 123-456-7890. Every other length is returned as given.
                    case 9:
                        subIndex1 = 2;
                        subIndex2 = 5;

                        return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1, subIndex2) + "-" + input.substring(subIndex2);

                        break;
                    case 10:
                        subIndex1 = 3;
                        subIndex2 = 6;

                        return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1, subIndex2) + "-" + input.substring(subIndex2);

                        break;
                    case 11:
                        subIndex1 = 3;
                        subIndex2 = 7;

                        return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1, subIndex2) + "-" + input.substring(subIndex2);

                        break;
                    case 12:
                        subIndex1 = 3;
                        subIndex2 = 8;

                        // As in LGT344, the character at index 3 is dropped, whatever digit it is.
                        return_value = input.substring(0, subIndex1) + "-" + input.substring(subIndex1 + 1, subIndex2) + "-" + input.substring(subIndex2);

                        break;
                    default:
                        return_value = input;
                }
        }

        return return_value;
    }

    public static String removeHyphen(String input) {
        // Hyphens are stripped only when the input has a non-digit, and other characters stay:
        // 02)123-4567 becomes 02)1234567. Digit-only or empty input is returned as is.
        if ((Pattern.matches("[0-9]{0,}", input) == false) && input.length() > 0) {
            return input.replaceAll("\\-", "");
        }
        return input;
    }

    public static String convertToMdn(String input) {
        // Digit-only input such as 01012345678 is returned unpadded; only input holding a
        // non-digit is changed.
        if ((Pattern.matches("[0-9]{0,}", input) == false) && input.length() > 0) {

            String return_value = "";

            input = input.replaceAll("\\-", "");

            // Ten digits gain two zeros after the first three, so 010-123-4567 becomes
            // 010001234567. Eleven digits gain one, so 010-1234-5678 becomes 010012345678. Other
            // lengths only lose their hyphens.
            switch (input.length()) {
                case 10:
                    return_value = input.substring(0, 3) + "00" + input.substring(3);
                    break;
                case 11:
                    return_value = input.substring(0, 3) + "0" + input.substring(3);
                    break;
                default:
                    return_value = input;
            }

            return return_value;
        }
        return input;
    }
}
