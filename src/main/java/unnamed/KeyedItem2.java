package unnamed;

public abstract class KeyedItem2
{
    public int keyValue;
    
    public KeyedItem2(final int keyValue) {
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
        final KeyedItem2 item = (KeyedItem2)obj;
        return this.keyValue == item.keyValue;
    }
    
    @Override
    public int hashCode() {
        return this.keyValue + 31;
    }
}
