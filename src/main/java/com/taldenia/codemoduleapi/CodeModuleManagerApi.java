package com.taldenia.codemoduleapi;

import javax.tv.xlet.XletContext;

/**
 * What the code module manager offers its modules.
 */
public interface CodeModuleManagerApi {
	/**
	 * The context modules use to reach the running xlet.
	 */
	public XletContext getXletContext();
}
