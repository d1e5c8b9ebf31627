package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils2 {
	
	public static String joinList(List list, String separator)
	{
		if (list == null)
		{
			return "";
		}
		else
		{
			String[] items = (String[])list.toArray(new String[0]);
			return joinArray(items, separator);
		}
	}

	public static String joinArray(String[] items, String separator)
	{
		StringBuffer buffer = new StringBuffer();
		String[] array = items;
		int length = items.length;

		for (int index = 0; index < length; ++index)
		{
			String item = array[index];

			if (buffer.length() > 0)
			{
				buffer.append(separator);
			}

			buffer.append(item);
		}

		return buffer.toString();
	}
	
	public static Object[] reverse(Object[] arr) {
        //convert to a list
        List list = new ArrayList();
        
        //add elements at 0
        for(Object o : arr) {
            list.add(0, o);
                }
        return list.toArray(arr);
    }
	
}
