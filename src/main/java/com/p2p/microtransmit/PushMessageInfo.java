/*
 * Carries one pushed notification as a serializable value: id, title, push time, short and
 * detailed content, and a read status, each set through the six-argument constructor or a setter
 * and returned exactly as stored.
 */
package com.p2p.microtransmit;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding or removing members changes it and earlier serialized forms no longer read back.
 */
public class PushMessageInfo implements Serializable {
    private String detailContent;
    private Long id;
    private String notificationContent;
    private Date pushTime;
    private Integer readStatus;
    private String title;

    public PushMessageInfo() {
    }

    public PushMessageInfo(Long id) {
        this.id = id;
    }

    public PushMessageInfo(Long id, String title, Date pushTime, String notificationContent, String detailContent, Integer readStatus) {
        this.id = id;
        this.title = title;
        this.pushTime = pushTime;
        this.notificationContent = notificationContent;
        this.detailContent = detailContent;
        this.readStatus = readStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getPushTime() {
        return this.pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public String getNotificationContent() {
        return this.notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public String getDetailContent() {
        return this.detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    /**
     * Returns null when unset, with no default, so callers must check before unboxing; FileInfoVo
     * instead reports 1 for a null read status.
     */
    public Integer getReadStatus() {
        return this.readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}
