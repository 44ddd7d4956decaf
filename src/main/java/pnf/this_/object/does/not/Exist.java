package pnf.this_.object.does.not;

/** The obfuscator's inserted marker: a cheap no-op that the code calls at the top of its methods. */
public final class Exist {
    public static int started;
    public static boolean enabled;

    private Exist() {
    }

    public static void started() {
    }
}
