/*
 * Hashes a boolean to 1231 for true or 1237 for false.
 */
import pnf.this_.object.does.not.Exist;

public class $r8$backportedMethods$utility$Boolean$1$hashCode {

	public static int hashCode(boolean value) {
		Exist.started();
		return value ? 1231 : 1237;
	}

}
