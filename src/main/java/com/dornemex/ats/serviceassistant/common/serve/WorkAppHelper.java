/*
 * Filters the bundled XML menu of grouped work apps down to the entries that a network list names,
 * copies the network counts onto them, and hands the result to a listener. interseData starts a
 * background thread that parses the XML resource again on every call. It rebuilds each group's
 * children from the network list and drops groups left empty. It then posts the list to a
 * main-looper Handler, whose handleMessage calls OnDataListener.onComplete on the UI thread.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.XmlRes;

import com.dornemex.ats.serviceassistant.common.serve.xml.WorkAppXmlParser;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkAppHelper {

    /**
     * May be null; the filtered list is then built but never delivered.
     */
    private OnDataListener listener;

    private WorkAppXmlParser parser;

    private int xmlID;

    private Context context;

    public WorkAppHelper(Context context, @XmlRes int xmlID, OnDataListener listener) {
        parser = new WorkAppXmlParser(context.getPackageName());
        this.xmlID = xmlID;
        this.listener = listener;
        this.context = context;
    }

    /**
     * When Util.isListNull reports the network list as empty, the method returns at once and
     * onComplete is never called.
     */
    public void interseData(final List<WorkApp> networkWorkAppList) {
        if (Util.isListNull(networkWorkAppList)) {
            return;
        }
        new Thread() {

            @Override
            public void run() {
                // Locks the class object rather than this instance, so runs from every
                // WorkAppHelper execute one at a time.
                synchronized (WorkAppHelper.class) {
                    List<WorkApp> groupList = parser.parse(context.getResources().getXml(xmlID));
                    Iterator<WorkApp> it = groupList.iterator();
                    while (it.hasNext()) {
                        WorkApp groupApp = it.next();
                        if (groupApp.childrenList != null) {
                            // Children follow the network list's order, not the XML's. Example:
                            // XML children A,B,C and network list C,A give children C,A with the
                            // network counts, and B is dropped. An id that appears twice in the
                            // network list adds the same child twice, and the later count wins.
                            List<WorkApp> newChildrenList = new ArrayList<>();
                            Iterator<WorkApp> networkWorkAppIT = networkWorkAppList.iterator();
                            while (networkWorkAppIT.hasNext()) {
                                WorkApp workApp = networkWorkAppIT.next();
                                WorkApp childrenWorkApp = findWorkAppByID(workApp.id, groupApp.childrenList);
                                if (childrenWorkApp != null) {
                                    childrenWorkApp.count = workApp.count;
                                    newChildrenList.add(childrenWorkApp);
                                }
                            }
                            if (Util.isListNull(newChildrenList)) {
                                // Removal goes through the iterator so the loop over groupList
                                // stays valid.
                                it.remove();
                            } else {
                                groupApp.childrenList = newChildrenList;
                            }
                        } else {
                            // A group with no child list has nothing to match and is dropped too.
                            it.remove();
                        }
                    }
                    // Sending through the main-looper handler moves delivery off this worker
                    // thread.
                    Message message = new Message();
                    message.obj = groupList;
                    handler.sendMessage(message);
                }
            }

        }.start();
    }

    /**
     * Linear search that returns the first child with an equal id; a null or empty id never
     * matches.
     */
    private WorkApp findWorkAppByID(String id, List<WorkApp> workAppList) {
        if (id == null || id.length() == 0) {
            return null;
        }
        for (WorkApp app : workAppList) {
            if (id.equals(app.id)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Bound to the main looper at field initialisation, so the worker thread can post to it
     * whichever thread built the helper.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.onComplete((List<WorkApp>) msg.obj);
            }
        }

    };

    public interface OnDataListener {

        void onComplete(List<WorkApp> workAppList);

    }

}
