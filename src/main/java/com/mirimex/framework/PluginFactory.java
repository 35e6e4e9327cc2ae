/*
 * Keeps a process-wide registry of plugin class names grouped by integer type, and of the plugin
 * objects built from them. loadPluginInfo must run first to fill the name map from an XML asset.
 * initPlugin or initAllPlugins then create each listed class by reflection through its no-argument
 * constructor and store the results per type. The query methods only read the two maps and return
 * null for types that were never registered or loaded.
 */
package com.mirimex.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public class PluginFactory {

    private static PluginFactory instance = null;
    /**
     * Maps each type to its class names. Only loadPluginInfo fills it, and it never stores a name
     * twice for the same type.
     */
    private Map<Integer, ArrayList<String>> supportedPlugins;
    /**
     * Maps each type to its created plugins. A key is present once initPlugin has run for that
     * type, even if every class failed.
     */
    private Map<Integer, ArrayList<IPlugin>> loadedPlugins;

    private PluginFactory() {
        supportedPlugins = new HashMap<>();
        loadedPlugins = new HashMap<>();
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public boolean isSupportPlugin(int pluginType) {
        return this.supportedPlugins.containsKey(pluginType);
    }

    public boolean isLoadedPlugin(int pluginType) {
        return this.loadedPlugins.containsKey(pluginType);
    }

    public ArrayList<String> getPluginNameList(int pluginType) {
        if (this.supportedPlugins.containsKey(pluginType)) {
            return this.supportedPlugins.get(pluginType);
        }
        return null;
    }

    public ArrayList<IPlugin> getPluginList(int pluginType) {
        if (this.loadedPlugins.containsKey(pluginType)) {
            return this.loadedPlugins.get(pluginType);
        }
        return null;
    }

    /**
     * Returns early, leaving loadedPlugins untouched, when the type was never registered or is
     * already loaded, so each type is built at most once.
     */
    public void initPlugin(int pluginType) {
        if (!isSupportPlugin(pluginType)) {
            Log.e("MiriMex", "The config of the MiriMex is not support plugin type:" + pluginType);
            return;
        }
        if (isLoadedPlugin(pluginType)) {
            Log.e("MiriMex", "The plugin type:" + pluginType + " has loaded");
            return;
        }

        ArrayList<String> pluginNameList = getPluginNameList(pluginType);
        if (pluginNameList == null) {
            Log.e("MiriMex", "The plugin type:" + pluginType + " has no plugin added");
            return;
        }

        ArrayList<IPlugin> pluginList = new ArrayList<>();
        // A class that cannot be found, cannot be created, or does not implement IPlugin (the cast
        // fails inside the second try) is printed and skipped. For names ["a.B", "a.Missing"] the
        // stored list holds one instance.
        for (String pluginName : pluginNameList) {
            Class<?> clazz;
            try {
                clazz = Class.forName(pluginName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            try {
                pluginList.add((IPlugin) clazz.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        // The list is stored even when it is empty, so a type whose classes all failed still
        // reports as loaded and is not retried.
        this.loadedPlugins.put(pluginType, pluginList);
    }

    /**
     * Types that are already loaded are only logged by initPlugin and not rebuilt.
     */
    public void initAllPlugins() {
        for (Integer p : supportedPlugins.keySet()) {
            initPlugin(p);
        }
    }

    /**
     * Merges entries from the asset into supportedPlugins. Calling it again adds new names without
     * clearing earlier ones.
     */
    public void loadPluginInfo(Context context) {
        String xmlConfig = SDKTools.getAssetConfigs(context, "dx_plugin_config.xml");
        if (xmlConfig != null) {
            XmlPullParser parser = Xml.newPullParser();

            try {
                parser.setInput(new StringReader(xmlConfig));
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();

                            if ("plugin".equals(tagName)) {
                                // Attributes are read by position, whatever their names. The first
                                // is taken as the class name, and the second must be a decimal
                                // integer type.
                                String name = parser.getAttributeValue(0);
                                int type = Integer.parseInt(parser.getAttributeValue(1));
                                Log.d("MiriMex", "Add Supported Plugin type:" + type + ", name:" + name);
                                ArrayList<String> pluginNameList = supportedPlugins.get(type);
                                if (pluginNameList == null) {
                                    pluginNameList = new ArrayList<>();
                                    supportedPlugins.put(type, pluginNameList);
                                }

                                // skip plugin names already registered for this type
                                boolean isNew = true;
                                // Linear scan of the list. Two tags with name X and type 1 leave
                                // type 1 holding X once.
                                for (String s : pluginNameList) {
                                    if (name.equals(s)) {
                                        isNew = false;
                                    }
                                }

                                if (isNew) pluginNameList.add(name);
                            }
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("MiriMex", "fail to load plugin_config.xml");
        }
    }
}
