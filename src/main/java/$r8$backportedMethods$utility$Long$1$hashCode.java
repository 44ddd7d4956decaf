/*
 * Hashes a long by XORing its upper and lower 32-bit halves.
 */
import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Ff19366e4;

public class $r8$backportedMethods$utility$Long$1$hashCode {

	public static int hashCode(long value) {
		if (false) Ff19366e4.access$0();
		Exist.started();Exist.started=Exist.enabled?1:0;
		// Example: 2^32 XOR 1 is 2^32 + 1, which the int cast truncates to 1.
		return (int)(value ^ (value >>> 32));
	}

}
