package com.branovik.form.generator.conf;

import java.io.Serializable;

/**
 * The type Registry config.
 */
public class RegistryConfig implements Serializable {

	private String registryServerName;
	private String registryUsername;
	private String registryPassword;
	private String registryServerAddr;
	private String registryGroup;
	private String registryNamespace;

	/**
	 * Gets registry server name.
	 *
	 * @return the registry server name
	 */
	public String getRegistryServerName() {
		return registryServerName;
	}

	/**
	 * Sets registry server name.
	 *
	 * @param registryServerName the registry server name
	 */
	public void setRegistryServerName(String registryServerName) {
		this.registryServerName = registryServerName;
	}

	/**
	 * Gets registry username.
	 *
	 * @return the registry username
	 */
	public String getRegistryUsername() {
		return registryUsername;
	}

	/**
	 * Sets registry username.
	 *
	 * @param registryUsername the registry username
	 */
	public void setRegistryUsername(String registryUsername) {
		this.registryUsername = registryUsername;
	}

	/**
	 * Gets registry password.
	 *
	 * @return the registry password
	 */
	public String getRegistryPassword() {
		return registryPassword;
	}

	/**
	 * Sets registry password.
	 *
	 * @param registryPassword the registry password
	 */
	public void setRegistryPassword(String registryPassword) {
		this.registryPassword = registryPassword;
	}

	/**
	 * Gets registry server addr.
	 *
	 * @return the registry server addr
	 */
	public String getRegistryServerAddr() {
		return registryServerAddr;
	}

	/**
	 * Sets registry server addr.
	 *
	 * @param registryServerAddr the registry server addr
	 */
	public void setRegistryServerAddr(String registryServerAddr) {
		this.registryServerAddr = registryServerAddr;
	}

	/**
	 * Gets registry group.
	 *
	 * @return the registry group
	 */
	public String getRegistryGroup() {
		return registryGroup;
	}

	/**
	 * Sets registry group.
	 *
	 * @param registryGroup the registry group
	 */
	public void setRegistryGroup(String registryGroup) {
		this.registryGroup = registryGroup;
	}

	/**
	 * Gets registry namespace.
	 *
	 * @return the registry namespace
	 */
	public String getRegistryNamespace() {
		return registryNamespace;
	}

	/**
	 * Sets registry namespace.
	 *
	 * @param registryNamespace the registry namespace
	 */
	public void setRegistryNamespace(String registryNamespace) {
		this.registryNamespace = registryNamespace;
	}
}
