package com.bb.aa.n4;

/**
 * Byte array 相关操作
 */
public class ByteArrays {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * 将两个 byte[] 拼接得到一个新的 byte[]
     *
     * @param a 数组 A
     * @param b 数组 B
     * @return 将 A、B 拼接得到的新数组
     */
    public static byte[] concat(byte[] a, byte... b) {
        // A null side yields a copy of the other side; if both are null the result is null.
        // Otherwise the result is always a new array, e.g. {1,2} + {3} gives {1,2,3}.
        if (a == null) {
            return copyOf(b);
        }
        if (b == null) {
            return copyOf(a);
        }
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static byte[] copyOf(byte[] original) {
        if (original == null) {
            return null;
        }
        return original.clone();
    }

    /**
     * 复制一个数组 original 的子数组到一个新的数组里面，
     * 如果索引超出范围则使用 0 来填充它
     * <pre>
     * copyRange(data, 20, 30);
     * // creates a new array, and copies data[20] ... data[29] into it
     * </pre>
     *
     * @param original 源数组
     * @param from     起始索引，包含到 from 索引的值
     * @param to       结束索引，不包含 to 索引的值
     * @return 新的子数组
     * @throws IllegalArgumentException if {@code from > to}
     */
    public static byte[] copyRange(byte[] original, int from, int to) {
        // When to passes the end of original, the tail stays zero. For example, copyRange({1,2,3},
        // 1, 5) gives {2,3,0,0}.
        int newLength = to - from;

        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }

        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0,
                Math.min(original.length - from, newLength));

        return copy;
    }

    public static byte[] copyRangeClamped(byte[] original, int from, int to) {
        if (original == null) {
            return null;
        }

        // Both ends are clamped into range: copyRangeClamped({1,2,3}, -1, 10) gives {1,2,3}.
        if (from < 0) {
            from = 0;
        }

        int length = original.length;
        if(to > length){
            to = length;
        }

        int newLength = to - from;
        if (newLength <= 0) {
            // An empty or inverted range returns the shared EMPTY_BYTES, not a fresh array.
            return EMPTY_BYTES;
        }

        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0, newLength);

        return copy;
    }


}
