/*
 * Builds a logging configuration from "log." properties and installs it in a LoggerRepository. The
 * root level and appenders are required keys. Each logger named under log.logger. gets one entry
 * whose level and appenders are optional. Appenders named in comma-separated lists are created
 * once from their log.appender.<name> keys and cached, so loggers naming the same appender share
 * one instance. A missing required value or an unknown value raises DataException.
 */
package unnamed;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class LoggerConfigurator {

	private final AppenderFactory appenderFactory;
	/**
	 * Appenders created so far, by name. The cache is never cleared, so repeated configure calls
	 * reuse the same instances.
	 */
	private final Map appenders;
	private final PropertiesConfig properties;

	public LoggerConfigurator(PropertiesConfig properties, AppenderFactory appenderFactory) {
		this.appenders = new Hashtable();
		this.appenderFactory = appenderFactory;
		this.properties = properties;
	}

	protected ConfigurationRegistry buildConfiguration() throws DataException {
		LogLevel rootLevel = getRootLevel();
		LogEventSink[] rootAppenders = getRootAppenders();
		ConfigurationRegistry configuration = new ConfigurationRegistry(rootLevel, rootAppenders);
		addLoggers(configuration);
		return configuration;
	}

	/** Configure the {@link LoggerRepository#getDefault() application's default logger repository} */
	public final void configure() throws DataException {
		configureWith(LoggerRepository.getDefault());
	}

	void configureWith(LoggerRepository repository) throws DataException {
		// The configuration is fully built before setConfiguration is called, so a DataException
		// leaves the repository unchanged by this call.
		repository.setConfiguration(buildConfiguration());
	}

	private void addLoggers(ConfigurationRegistry configuration) throws DataException {
		String prefix = "log.logger.";
		Set done = new HashSet();
		for (Iterator properties2 = properties.entries();
			properties2.hasNext(); ) {
			Map.Entry entry = (Map.Entry)properties2.next();
			String key = (String)entry.getKey();
			if (key.startsWith(prefix)) {
				String shortKey = key.substring(prefix.length());
				int lastDot = shortKey.lastIndexOf(".");
				// The last dotted segment is dropped: log.logger.a.b.level names logger a.b, while
				// log.logger.x names x.
				String name = lastDot >= 0 ? shortKey.substring(0, lastDot) : shortKey;
				// Each logger is configured once, even when it has both a level and an appenders key.
				if (!done.add(name)) {
					continue;
				}
				LogLevel level = getLoggerLevel(name);
				LogEventSink[] appenders = getLoggerAppenders(name);
				configuration.addConfiguration(name, level, appenders);
			}
		}
	}

	private LogLevel getRootLevel() throws DataException {
		return readLevel("default.", true);
	}

	private LogLevel getLoggerLevel(String loggerName) throws DataException {
		return readLevel(new StringBuffer().append("logger.").append(loggerName).append(".").toString(), false);
	}

	/**
	 * Reads log.<prefix>level, such as log.logger.net.level. An absent key gives UNDEFINED, or
	 * throws when mandatory. A present name unknown to LogLevel.forName always throws.
	 */
	private LogLevel readLevel(String prefix, boolean mandatory) throws DataException {
		String key = new StringBuffer().append("log.").append(prefix).append("level").toString();
		String levelName = properties.getString(key, null);
		if (null == levelName) {
			if (mandatory) {
				throw new DataException(new StringBuffer().append("Missing required property: ").append(key).toString());
			}
			return LogLevel.UNDEFINED;
		}

		LogLevel level = LogLevel.forName(levelName);
		if (null == level) {
			throw new DataException(new StringBuffer().append("Unknown log level: \"").append(levelName).append("\"").toString());
		}
		return level;
	}

	private LogEventSink[] getRootAppenders() throws DataException {
		return readAppenders("default.", true);
	}

	private LogEventSink[] getLoggerAppenders(String loggerName) throws DataException {
		return readAppenders(new StringBuffer().append("logger.").append(loggerName).append(".").toString(), false);
	}

	/**
	 * An absent optional key, or "none" in any case, gives an empty array. The mandatory check
	 * runs first, so the root may say none but may not omit the key. Names are trimmed and cached:
	 * "console, file" gives two appenders, and a repeated name adds the same instance twice.
	 */
	private LogEventSink[] readAppenders(String prefix, boolean mandatory) throws DataException {
		String key = new StringBuffer().append("log.").append(prefix).append("appenders").toString();
		String appendersString = properties.getString(key, null);
		if (mandatory && null == appendersString) {
			throw new DataException(new StringBuffer().append("Missing required property: ").append(key).toString());
		}

		if (null == appendersString || "none".equalsIgnoreCase(appendersString)) {
			return new LogEventSink[0];
		}
		List result = new Vector();
		StringTokenizer tok = new StringTokenizer(appendersString, ",");
		while (tok.hasMoreTokens()) {
			String appenderName = tok.nextToken().trim();
			LogEventSink appender = (LogEventSink)appenders.get(appenderName);
			if (null == appender) {
				appender = createAppender(appenderName);
				appenders.put(appenderName, appender);
			}
			result.add(appender);
		}
		LogEventSink[] ret = new LogEventSink[result.size()];
		result.toArray(ret);
		return ret;
	}

	/**
	 * The bare key log.appender.<name> sets the type, and each sub-key is copied without the
	 * prefix, so log.appender.out.file=x becomes file=x.
	 */
	private LogEventSink createAppender(String appenderName) throws DataException {
		PropertiesConfig appenderProperties = new PropertiesConfig();
		String type = "";
		// Only the key itself and its dotted sub-keys match, not longer appender names that begin
		// with this one.
		String prefix = new StringBuffer().append("log.appender.").append(appenderName).toString();
		Iterator properties2 = properties.entries();
		while (properties2.hasNext()) {
			Map.Entry entry = (Map.Entry)properties2.next();
			String key = (String)entry.getKey();
			if (key.equals(prefix) || key.startsWith(prefix + ".")) {
				String val = (String)entry.getValue();
				int pos = prefix.length() + 1;
				// A key equal to the prefix, or the prefix followed only by a dot, sets the type.
				if (pos >= key.length()) {
					type = val;
				}
				else {
					String shortKey = key.substring(pos);
					appenderProperties.setProperty(shortKey, val);
				}
			}
		}
		// An empty type value also counts as missing.
		if ("".equals(type)) {
			throw new DataException(new StringBuffer().append("Missing Appender type for \"").append(prefix).append("\"").toString());
		}
		try {
			return appenderFactory.create(type, appenderProperties);
		}
		catch (IllegalArgumentException ex) {
			// Factory rejections surface as DataException with the same message.
			throw new DataException(ex.getMessage());
		}
	}
}
