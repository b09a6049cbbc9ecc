/*
 * Holds the mod identifier and an empty initialization hook that the client entry point calls.
 */
package cyteza;

public final class CyteZa {
    public static final String MOD_ID = "enchanted_fishing_line";

    private CyteZa() {
    }

    public static void init() {
    }
}
