package com.ralvadex.spam.advancedprocessing.colorspaces;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One labelled component of a colour space, read from an instance through its getter.
 */
public class ColorSpaceValue {
	private Method getter = null;
	private Object[] args = null;
	private String name = null;

	/**
	 * @param colorSpace the colour space class that declares the getter
	 * @param getter the public getter that returns the component
	 * @param args the arguments passed to the getter
	 * @param name the label shown beside the value, e.g. "CIE L*"
	 */
	public ColorSpaceValue(Class colorSpace, Method getter, Object[] args, String name) {
		this.getter = getter;
		this.args = args;
		this.name = name;
	}

	/**
	 * @param target an instance of the colour space
	 * @return what the getter returns for target (a boxed Double for the library's getters)
	 * @throws IllegalArgumentException if the getter cannot be called on target
	 */
	public Object getValueFrom(ColorSpaceDescriptor target) {
		try {
			return getter.invoke(target, args);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("Cannot read " + name + " from " + target, e);
		}
	}

	/**
	 * @return the label of this value
	 */
	public String getName() {
		return name;
	}
}
