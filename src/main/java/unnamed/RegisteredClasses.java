/*
 * Raw ArrayList whose constructor adds four Class objects in a fixed order: plugin, extension,
 * module, component.
 */
package unnamed;

import java.util.ArrayList;

final class RegisteredClasses extends ArrayList {

	RegisteredClasses() {
		super();
		add( unnamed.RegisteredPlugin.class);
		add( unnamed.RegisteredExtension.class);
		add( unnamed.RegisteredModule.class);
		add( unnamed.RegisteredComponent.class);
	}
}
