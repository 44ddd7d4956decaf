package pnf.this_.object.does.not;

/** The obfuscator's inserted guard: its calls sit in dead branches, so it does nothing. */
public final class Guard {
    private Guard() {
    }

    public static void access$0() {
    }
}
