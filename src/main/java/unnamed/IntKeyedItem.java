package unnamed;

public abstract class IntKeyedItem
{
    public int keyValue;
    
    public IntKeyedItem(final int keyValue) {
        this.keyValue = keyValue;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final IntKeyedItem item = (IntKeyedItem)obj;
        return this.keyValue == item.keyValue;
    }
    
    @Override
    public int hashCode() {
        return this.keyValue + 31;
    }
}
