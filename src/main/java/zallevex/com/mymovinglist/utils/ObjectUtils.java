package zallevex.com.mymovinglist.utils;

/**
 * ObjectUtils comparison and conversion utility
 *
 */
public class ObjectUtils {

    /**
     * ObjectUtils不适用于new出来的工具类，所以设计此为私有构造函数
     */
    private ObjectUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new AssertionError();
    }


    /**
     * 判断两个对象是否相等
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 如果两个对象相等则返回true
     */
    public static boolean isEquals(Object obj1, Object obj2) {
        // True when both are the same reference, including when both are null. Otherwise
        // obj1.equals decides.
        return obj1 == obj2 ? true : obj1 == null ? obj2 == null
                : obj1.equals(obj2) ? true : false;
    }

    /**
     * 将空字符串转换成""
     *
     * @param obj 对象据
     * @return 如果对象是空字符串或empty返回""
     */
    public static String nullStrToEmpty(Object obj) {
        // Null becomes "". Strings are returned as they are, and anything else becomes its
        // toString().
        return obj == null ? "" : (obj instanceof String ? (String) obj
                : obj.toString());
    }


    /**
     * 将long[]转换为Long[]
     *
     * @param longs 长整形数组
     * @return Long[] 将long数组装箱
     */
    public static Long[] transformLongArray(long[] longs) {
        Long[] result = new Long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            result[i] = longs[i];
        }
        return result;
    }

    /**
     * 将Long[]转换为long[]
     *
     * @param longs Long[]
     * @return long[]
     */

    public static long[] transformLongArray(Long[] longs) {
        long[] result = new long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            // A null element throws NullPointerException when it is unboxed.
            result[i] = longs[i];
        }
        return result;
    }

    /**
     * 将int[]转换为Integer[]
     *
     * @param ints int[]
     * @return Integer[]
     */
    public static Integer[] transformIntArray(int[] ints) {
        Integer[] integers = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            integers[i] = ints[i];
        }
        return integers;
    }

    /**
     * 将Integer[]转换为int[]
     *
     * @param integers Integer[]
     * @return int[]
     */
    public static int[] transformIntArray(Integer[] integers) {
        int[] ints = new int[integers.length];
        for (int i = 0; i < integers.length; i++) {
            // A null element throws NullPointerException when it is unboxed.
            ints[i] = integers[i];
        }
        return ints;
    }

    /**
     * Description:  泛类型比较
     *
     * @param o1  比较对象1
     * @param o2  比较对象2
     * @return 若o1小于o2 ,返回负数，若o2小于o1，返回整数，若相等，返回0
     */
    public static <V> int compare(V o1, V o2) {

        // Null sorts first, so compare(null, 5) is -1 and compare(5, null) is 1. A non-null o1
        // must be Comparable, or a ClassCastException is thrown.
        return o1 == null ? o2 == null ? 0 : -1 : o2 == null ? 1 : ((Comparable<V>) o1).compareTo(o2);
    }
}
