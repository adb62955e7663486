/*
 * Wraps each match of a substring in text given by the caller and returns a new string. For
 * example, insertAround("abcabc", "b", "[", "]", false) gives "a[b]ca[b]c".
 */
package pl.selvario.text2park.enforcer.app.util;

public final class StringReplacer {

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        // Wraps every occurrence of expression in insertBefore and insertAfter
        public final String insertAround(String input, String expression, String insertBefore,
                                         String insertAfter, boolean ignoreCase) {
            String output = "";

            int i = 0;
            while (i < input.length()) {
                // The search starts at i, just past the previous match, so matches never overlap.
                // With ignoreCase, the copied match keeps the case it has in input.
                int nextIndex = kotlin.text.StringsKt.indexOf(input, expression, i, ignoreCase);
                if (nextIndex != -1) {
                    String part = input.substring(i, nextIndex);
                    output = output + part;
                    output = output + insertBefore;
                    part = input.substring(nextIndex, nextIndex + expression.length());
                    output += part;
                    output += insertAfter;
                    i = nextIndex + expression.length();
                } else {
                    // With no more matches, the rest is copied and the loop ends. An empty input
                    // gives "".
                    String part = input.substring(i, input.length());
                    output = output + part;
                    i = input.length();
                }
            }

            return output;
        }
    }
}
