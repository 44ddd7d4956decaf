package pnf.this_.object.does.not;

/** The obfuscator's inserted guard: its calls sit in dead branches, so it does nothing. */
public final class Ff19366e4 {
    private Ff19366e4() {
    }

    public static void access$0() {
    }
}
