package unnamed;

/**
 * NumericComparator is an abstract cmp that compares values using
 * Long.
 */
abstract class NumericComparator extends BaseComparator {
    /**
     * 构造方法。
     * 
     * @param key
     *            属性名称
     */
    public NumericComparator(final String key) {
        super(key);
    }

    /**
     * 比较值。
     * 
     * @param v1
     *            值一
     * @param v2
     *            值二
     * @return 比较结果
     */
    public abstract boolean compareValues(final long v1, final long v2);

    /**
     * 将两个字符串转换为long后比较。
     */
    @Override
    public final boolean compareStrings(final String value,
            final String currentValue) {
        return compareValues(NumberUtils.parseLong(value), NumberUtils
                .parseLong(currentValue));
    }

    /**
     * 转换成字符串。
     */
    @Override
    public String toString() {
        return UiResources.translate("") + propertyName
                + "]";
    }
}
