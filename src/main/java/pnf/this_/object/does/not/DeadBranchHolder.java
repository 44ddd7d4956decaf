package pnf.this_.object.does.not;

/** The obfuscator's inserted guard: its calls sit in dead branches, so it does nothing. */
public final class DeadBranchHolder {
    private DeadBranchHolder() {
    }

    public static void access$0() {
    }

    public static void reached() {
    }

    public static void onDeadBranch() {
    }

    public static void unreachable() {
    }
}
