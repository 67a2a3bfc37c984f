package com.dornemex.ats.serviceassistant.common.serve.xml;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the work-bench apps from an XML resource: {@code <group>} elements holding
 * {@code <app>} elements, each with the attributes id, number, name, icon (a drawable reference),
 * class (an activity, relative to the app package when it starts with ".") and uri.
 */
public class WorkAppXmlParser {

    private static final String TAG_GROUP = "group";
    private static final String TAG_APP = "app";

    private final String packageName;

    public WorkAppXmlParser(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The groups in document order, each with its apps in childrenList; an unreadable resource
     * gives the groups read so far.
     */
    public List<WorkApp> parse(XmlResourceParser parser) {
        List<WorkApp> groups = new ArrayList<>();
        WorkApp group = null;
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (TAG_GROUP.equals(parser.getName())) {
                        group = readApp(parser);
                        group.childrenList = new ArrayList<>();
                        groups.add(group);
                    } else if (TAG_APP.equals(parser.getName()) && group != null) {
                        WorkApp app = readApp(parser);
                        app.group = group.id;
                        group.childrenList.add(app);
                    }
                } else if (event == XmlPullParser.END_TAG && TAG_GROUP.equals(parser.getName())) {
                    group = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return groups;
    }

    private WorkApp readApp(XmlResourceParser parser) {
        WorkApp app = new WorkApp();
        app.id = parser.getAttributeValue(null, "id");
        app.number = parser.getAttributeValue(null, "number");
        app.name = parser.getAttributeValue(null, "name");
        app.uri = parser.getAttributeValue(null, "uri");
        app.drawableID = parser.getAttributeResourceValue(null, "icon", 0);
        String className = parser.getAttributeValue(null, "class");
        if (!TextUtils.isEmpty(className)) {
            try {
                app.clazz = Class.forName(className.startsWith(".") ? packageName + className : className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return app;
    }
}
