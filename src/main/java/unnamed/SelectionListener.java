package unnamed;

public interface SelectionListener
{
    void onItemAdded(SelectableItem item);
    
    void onItemRemoved(SelectableItem item);
}
