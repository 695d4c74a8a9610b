/*
 * Holds one message record with an int noteid, a string id, time, account, content text, a state
 * code and a sync flag, all passed through getters and setters.
 */
package com.zalrovio.entity;

public class Message
{

    /**
     * noteid is an int and id a String; they are separate fields and nothing here keeps them in
     * agreement.
     */
    private int noteid;
    private String id;
    private String time;
    private String usid;			//登录账号
    private String content;			// 内容
    private int state;				// 状态
    /**
     * A new Message starts with cloud_state 0, which by this comment means no upload, so a message
     * that has to sync must be set to 1.
     */
    private int cloud_state;		//与云端同步状态  1需要同步到云端的数据，0不需要同步到云端的数据
    public int getCloud_state()
    {
        return cloud_state;
    }
    public String getContent()
    {
        return content;
    }
    public String getId()
    {
        return id;
    }
    public int getNoteid()
    {
        return noteid;
    }
    public int getState()
    {
        return state;
    }
    public String getTime()
    {
        return time;
    }
    public String getUsid()
    {
        return usid;
    }
    public void setCloud_state(
            int cloud_state)
    {
        this.cloud_state = cloud_state;
    }
    public void setContent(
            String content)
    {
        this.content = content;
    }
    public void setId(
            String id)
    {
        this.id = id;
    }
    public void setNoteid(
            int noteid)
    {
        this.noteid = noteid;
    }
    public void setState(
            int state)
    {
        this.state = state;
    }
    public void setTime(
            String time)
    {
        this.time = time;
    }
    public void setUsid(
            String usid)
    {
        this.usid = usid;
    }
    
    
}
