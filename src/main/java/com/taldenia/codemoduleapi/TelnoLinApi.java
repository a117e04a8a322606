package com.taldenia.codemoduleapi;

/**
 * Arguments of the script call being run, read by their operand stack index (values at 4, 6, 8...).
 */
public interface TelnoLinApi {
	/**
	 * Index counts operand stack slots: the first argument is 4, the second 6.
	 */
	public int parserGetIntArg(int index);

	public String parserGetStringArg(int index);
}
