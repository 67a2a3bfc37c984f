package com.dornemex.ats.serviceassistant.message.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;

import java.sql.SQLException;
import java.util.List;

public class ConversationDao
        extends DefaultDao<Conversation, Integer> {

    public ConversationDao() {
        super(Conversation.class);
    }

    public Conversation upsertByType(int type, String content, long createTime,
            String personID) {
        try {
            String orgUnitId = this.helper == null ? "" : AppPrefs.getOrgUnitId(this.helper.getContext());
            Conversation cvs;
            if (16 == type) {
                cvs = this.dao.queryBuilder().where().eq("type", type).and().eq(
                    "personID", personID).queryForFirst();
            }
            else {
                cvs = this.dao.queryBuilder().where().eq("type", type).and().eq(
                    "personID", personID).and().eq("orgUnitId", orgUnitId).queryForFirst();
            }
            if (cvs == null) {
                cvs = new Conversation();
                cvs.personID = personID;
                cvs.type = type;
            }
            if (TextUtils.isEmpty(cvs.orgUnitId)) {
                cvs.orgUnitId = orgUnitId;
            }
            cvs.content = content;
            cvs.createTime = createTime;

            newBatch().createOrUpdate(cvs);
            return cvs;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Conversation upsertChat(String chatID, String wxPFAccountID,
            String wxMemberID, String chatName, String chatIconURL,
            String personId, long createTime, String content, String orgUnitId) {
        try {
            QueryBuilder<Conversation, Integer> qb = this.dao.queryBuilder();
            Where<Conversation, Integer> where = qb.where().eq("type", 4).and().eq(
                "chatID", chatID).and().eq("personId", personId).and().eq("orgUnitId", orgUnitId);
            if (!StringUtils.isEmpty(wxPFAccountID)) {
                where.and().eq("wxPFAccountID", wxPFAccountID);
            }
            if (!StringUtils.isEmpty(wxMemberID)) {
                where.and().eq("wxMemberID", wxMemberID);
            }
            Conversation cvs = qb.queryForFirst();
            if (cvs == null) {
                cvs = new Conversation();
                cvs.personID = personId;
            }
            if ((this.helper != null) && (TextUtils.isEmpty(cvs.orgUnitId))) {
                Context context = this.helper.getContext();
                cvs.orgUnitId = AppPrefs.getOrgUnitId(context);
            }
            cvs.chatID = chatID;
            cvs.wxPFAccountID = wxPFAccountID;
            cvs.wxMemberID = wxMemberID;
            cvs.chatName = chatName;
            cvs.chatIconURL = chatIconURL;
            cvs.content = content;
            cvs.createTime = createTime;

            newBatch().createOrUpdate(cvs);
            return cvs;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Conversation clearUnreadForPerson(String person) {
        QueryBuilder<Conversation, Integer> qb = this.dao.queryBuilder();
        Where<Conversation, Integer> where = qb.where();
        try {
            where.eq("type", 4).and().eq("personId", person).and().gt("unReadCount", 0);
            List<Conversation> conversations = qb.query();
            if ((conversations != null) && (conversations.size() > 0)) {
                for (int i = 0; i < conversations.size(); i++) {
                    Conversation conv = conversations.get(i);
                    conv.unReadCount = 0;
                    newBatch().update(conv);
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Conversation findChat(String chatID, String wxPFAccountID,
            String wxMemberID, String personId, String orgUnitId) {
        QueryBuilder<Conversation, Integer> qb = this.dao.queryBuilder();
        Where<Conversation, Integer> where = qb.where();
        try {
            where.eq("type", 4).and().eq("chatID", chatID).and().eq("personId", personId).and().eq("orgUnitId", orgUnitId);
            if (!StringUtils.isEmpty(wxPFAccountID)) {
                where.and().eq("wxPFAccountID", wxPFAccountID);
            }
            if (!StringUtils.isEmpty(wxMemberID)) {
                where.and().eq("wxMemberID", wxMemberID);
            }
            return qb.queryForFirst();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Conversation save(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        newBatch().createOrUpdate(conversation);
        return conversation;
    }

    public void addUnread(int id, int unreadCount) {
        Conversation conversation = (Conversation)queryById(Integer.valueOf(id));
        if (conversation == null) {
            return;
        }
        if (unreadCount == 0) {
            conversation.unReadCount = 0;
        }
        else {
            conversation.unReadCount += unreadCount;
        }
        if (conversation.unReadCount < 0) {
            conversation.unReadCount = 0;
        }
        newBatch().update(conversation);
    }

    public void addUnreadAndHide(int id, int unreadCount) {
        Conversation conversation = (Conversation)queryById(Integer.valueOf(id));
        if (conversation == null) {
            return;
        }
        if (unreadCount == 0) {
            conversation.unReadCount = 0;
        }
        else {
            conversation.unReadCount += unreadCount;
        }
        if (conversation.unReadCount < 0) {
            conversation.unReadCount = 0;
        }
        conversation.isShow = 0;
        newBatch().update(conversation);
    }

    public List<Conversation> findVisible(String personId, String orgUnitId) {
        try {
            QueryBuilder<Conversation, Integer> qb = this.dao.queryBuilder();
            qb.where().eq("personId", personId).and().eq("orgUnitId", orgUnitId).and().eq(
                "isShow", Integer.valueOf(0));
            qb.orderBy("createTime", false);
            return qb.query();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
