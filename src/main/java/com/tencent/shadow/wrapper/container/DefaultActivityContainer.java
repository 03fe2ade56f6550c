/*
 * Concrete PluginContainerActivity subclass that adds no members of its own.
 */
package com.tencent.shadow.wrapper.container;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class DefaultActivityContainer extends PluginContainerActivity {

}
