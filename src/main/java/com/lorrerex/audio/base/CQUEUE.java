/*
 * A fixed-size ring buffer of ints whose read and write indices wrap to 0 at the end of the array.
 * Add writes; Pool or get_input reads. Equal indices mean empty, so one slot always stays unused
 * and a buffer of size N holds at most N-1 values.
 */
package com.lorrerex.audio.base;

public class CQUEUE
{
    private int BUFFER_SIZE=4096;
    private int r_idx=0;
    private int w_idx=0;
    private int[] buffer;

    public CQUEUE()
    {
        this.Init(BUFFER_SIZE);
    }
    public CQUEUE(int s)
    {
        this.Init(s);
    }
    private void Init(int size) 
    {
        BUFFER_SIZE=size;
        buffer=new int[BUFFER_SIZE];
    }

    public boolean Add(int data)
    {
        if (getFreeSize()==0)
        {
            return false;
        }
        buffer[w_idx]=data;
        w_idx++;
        w_idx=w_idx>=BUFFER_SIZE?(w_idx-BUFFER_SIZE):w_idx;
        return true;
    }
    public boolean Add(int[] data,int length)
    {
        if (length<=0 || length>getFreeSize())
        {
            return false;
        }
        // Writes in up to two parts: e.g. size 8, w_idx 6, length 4 puts two values at 6–7 and two
        // at 0–1, leaving w_idx at 2.
        int step1=Math.min(BUFFER_SIZE-w_idx,length);
        System.arraycopy(data, 0,buffer, w_idx,step1); 
        if (step1<length)
        {
            System.arraycopy(data, step1,buffer, 0,length-step1); 
        }
        w_idx+=length;
        w_idx=w_idx>=BUFFER_SIZE?(w_idx-BUFFER_SIZE):w_idx;
        return true;
    }
    public void Clear()
    {
        r_idx=0;
        w_idx=0;
    }
    public boolean HasData()
    {
        return r_idx!=w_idx;
    }
    public int Pool() throws Exception
    {
        if (r_idx==w_idx)
        {
            throw new Exception("No data.");
        }
        int data=buffer[r_idx];
        r_idx++;
        r_idx=r_idx>=BUFFER_SIZE?0:r_idx;
        return data;
    }

    public int getDataSize() // Get data size in buffer.
    {
        int dataSize=0;
        if (w_idx<r_idx)
        {
            dataSize=BUFFER_SIZE-r_idx+w_idx;
        }
        else
        {
            dataSize=w_idx-r_idx;
        }
        return dataSize;
    }
    public int getFreeSize() // Get free size in buffer 
    {
        int freeSize=0;
        if (w_idx<r_idx)
        {
            freeSize=r_idx-w_idx-1;
        }
        else
        {
            // Keeps one slot back so full differs from empty: e.g. size 8 with both indices 0
            // gives 7.
            freeSize=r_idx+(BUFFER_SIZE-w_idx)-1;
        }
        return freeSize;
    }
    public int getSize()
    {
        return BUFFER_SIZE;
    }
    /**
     * Copies up to max values into input from the read index and moves r_idx past them; returns
     * the count, 0 when empty.
     */
    public int get_input(int[] input,int max) {
        int size=0;
        int write_idx=w_idx;
        int read_idx=r_idx;

        if (read_idx==write_idx) {
            // No data.

        } else {
            while ((read_idx!=write_idx)&&(size<max)) {
                input[size++]=buffer[read_idx++];
                read_idx=read_idx>=BUFFER_SIZE?0:read_idx;
            }
            r_idx=read_idx;
        }
        return size;
    }
}
