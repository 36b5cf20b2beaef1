/*
 * Receives a Skin result, a success flag and any exception raised while getting it.
 */
package fr.zalnotro.pluginskydef;

interface SkinCallBack {
	public void callBack(Skin skin, boolean success, Exception e);
}
