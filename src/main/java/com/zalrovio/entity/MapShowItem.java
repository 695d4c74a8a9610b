/*
 * Groups one attachment, a list of attachments, an index and a count into a Serializable holder
 * for display.
 */
package com.zalrovio.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapShowItem implements Serializable
{
    private Cs_routebookdata_detail data;
    /**
     * Starts as an empty ArrayList, so getList is non-null unless setList(null) is called; it
     * returns this live list, not a copy.
     */
    private List<Cs_routebookdata_detail> list=new ArrayList<Cs_routebookdata_detail>();
    private int index;
    /**
     * Set on its own; nothing ties count to list.size().
     */
    private int count;
    
    public int getCount()
    {
        return count;
    }
    public Cs_routebookdata_detail getData()
    {
        return data;
    }
    public int getIndex()
    {
        return index;
    }
    public List<Cs_routebookdata_detail> getList()
    {
        return list;
    }
    public void setCount(
            int count)
    {
        this.count = count;
    }
    public void setData(
            Cs_routebookdata_detail data)
    {
        this.data = data;
    }
    public void setIndex(
            int index)
    {
        this.index = index;
    }
    public void setList(
            List<Cs_routebookdata_detail> list)
    {
        this.list = list;
    }
}
