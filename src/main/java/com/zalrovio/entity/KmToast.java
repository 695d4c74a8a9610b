/*
 * Stores one notice record, with id, name, content text, two int flags, an update time string and
 * a type string, in a plain bean whose setters keep values as given.
 */
package com.zalrovio.entity;

public class KmToast
{
    private String id;
    private String name;
    private String content;
    /**
     * hasflag and showflag are plain ints that start at 0; nothing here limits them to particular
     * values.
     */
    private int hasflag;
    /**
     * Kept as a string, with no time format enforced here.
     */
    private String updatetime;
    private int showflag;
    private String type;
    
    
    public String getContent()
    {
        return content;
    }
    public int getHasflag()
    {
        return hasflag;
    }
    public String getId()
    {
        return id;
    }
    public String getName()
    {
        return name;
    }
    public int getShowflag()
    {
        return showflag;
    }
    public String getType()
    {
        return type;
    }
    public String getUpdatetime()
    {
        return updatetime;
    }
    public void setContent(
            String content)
    {
        this.content = content;
    }
    public void setHasflag(
            int hasflag)
    {
        this.hasflag = hasflag;
    }
    public void setId(
            String id)
    {
        this.id = id;
    }
    public void setName(
            String name)
    {
        this.name = name;
    }
    public void setShowflag(
            int showflag)
    {
        this.showflag = showflag;
    }
    public void setType(
            String type)
    {
        this.type = type;
    }
    public void setUpdatetime(String updatetime)
    {
        this.updatetime = updatetime;
        
    }
    
    
}
