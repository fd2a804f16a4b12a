/*
 * A YAML configuration bound to one file. load copies the template resource, found through the
 * given class, into that file only when the file does not exist, and then parses the file, so
 * setTemplateName must come before the first load. Read and parse errors are printed, not thrown.
 */
package com.jalrerex.arcadia.lwckeys.core.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the data folder, written from a template in the jar when it is missing.
 */
public class LokiConfig extends YamlConfiguration {
	
	private final File file;
	private String templateName;
	private Class<?> templateOwner;
	
	public LokiConfig(File file) {
		this.file = file;
	}
	
	public void setTemplateName(String templateName, Class<?> templateOwner) {
		this.templateName = templateName;
		this.templateOwner = templateOwner;
	}
	
	public void load() {
		try {
			if (!file.exists()) {
				try (InputStream in = templateOwner.getResourceAsStream(templateName)) {
					Files.copy(in, file.toPath());
				}
			}
			load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
