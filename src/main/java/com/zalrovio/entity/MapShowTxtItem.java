/*
 * Same holder shape as MapShowItem, but for whole note entries of type Cs_routebookdata instead of
 * attachments.
 */
package com.zalrovio.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapShowTxtItem implements Serializable
{
    private Cs_routebookdata data;
    /**
     * Begins as an empty ArrayList; setList replaces the reference rather than copying, so the
     * caller's list becomes the one held here.
     */
    private List<Cs_routebookdata> list=new ArrayList<Cs_routebookdata>();
    /**
     * index and count are free values, and neither is checked against the list.
     */
    private int index;
    private int count;
    
    public int getCount()
    {
        return count;
    }
    public Cs_routebookdata getData()
    {
        return data;
    }
    public int getIndex()
    {
        return index;
    }
    public List<Cs_routebookdata> getList()
    {
        return list;
    }
    public void setCount(
            int count)
    {
        this.count = count;
    }
    public void setData(
            Cs_routebookdata data)
    {
        this.data = data;
    }
    public void setIndex(
            int index)
    {
        this.index = index;
    }
    public void setList(
            List<Cs_routebookdata> list)
    {
        this.list = list;
    }
    
    
    
}
