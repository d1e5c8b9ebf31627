package unnamed;

public interface Task extends PageChangeListener
{
  
}
