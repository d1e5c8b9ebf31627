/*
 * A list filled at construction with twelve translated strings in a fixed order. Because it is an
 * ArrayList, callers can still add or remove entries afterwards.
 */
package unnamed;

import java.util.ArrayList;

final class DefaultNameList extends ArrayList
{

    DefaultNameList()
    {
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
        add(StringResources.translate(""));
    }
}
