package fr.zalnotro.pluginskydef;

/**
 * A player skin, as handed to a SkinCallBack. Nothing in the plugin fetches skins, so it holds no
 * data.
 */
public class Skin {
}
