/*
 * decode ignores both arguments and answers from its caller's stack frame: the caller's outer
 * class name, a dot, and the caller's line number.
 */
package codec;

/**
 * Stand-in for the decoder of the app's hidden strings. The bytes of those strings are not in this
 * source, so nothing is decoded here: each call answers a placeholder made from the class and line
 * that call it, joined by a dot (e.g. "com.zenroto.seatree.BridgeApi.212"), so that two hidden
 * strings never read as one. It holds no colon, slash or question mark, so that a placeholder is
 * never read as a URI scheme or path.
 */
public class StringDecoder {

    public static String decode(byte[] bytes, String key) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        // Nested class names are cut at the first '$', so calls from an inner class answer the
        // outer class's name.
        int inner = className.indexOf('$');
        if (inner > 0) {
            className = className.substring(0, inner);
        }
        return className + "." + caller.getLineNumber();
    }
}
