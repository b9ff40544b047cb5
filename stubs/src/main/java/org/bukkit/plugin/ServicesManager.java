// Stand-in for the Bukkit API.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
