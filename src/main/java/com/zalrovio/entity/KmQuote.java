/*
 * Holds one equipment price quote: device name and model, the car model it fits, and three prices.
 * Three constructors cover empty, id-only and fully filled creation, and after that each field is
 * changed through its setter.
 */
package com.zalrovio.entity;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the runtime derives one from the class shape
 * and any field change alters it.
 */
public class KmQuote implements Serializable
{
     
    private Integer quoteId;  //报价id
    private String deviceName; //设备名称
    private String carModel;   //适用车型 
    private String deviceModel; //设备型号
    /**
     * Prices are boxed Doubles, so unset ones are null, and unboxing one into a double, as
     * arithmetic does, throws NullPointerException.
     */
    private Double sprice;      //起步价
    private Double comPrice;    //公司同行价
    private Double marketPrice; //市场参考价
    
    public KmQuote()
    {
    }
    
    /**
     * Sets only the id, leaving the device fields and all three prices null.
     */
    public KmQuote(
            Integer quoteId)
    {
        this.quoteId = quoteId;
    }
    
    /**
     * Arguments are assigned in parameter order; sprice, comPrice and marketPrice are all Double,
     * so swapping two of them still compiles.
     */
    public KmQuote(
            Integer quoteId,
            String deviceName,
            String carModel,
            String deviceModel,
            Double sprice,
            Double comPrice,
            Double marketPrice)
    {
        this.quoteId = quoteId;
        this.deviceName = deviceName;
        this.carModel = carModel;
        this.deviceModel = deviceModel;
        this.sprice = sprice;
        this.comPrice = comPrice;
        this.marketPrice = marketPrice;
    }

    public String getCarModel()
    {
        return carModel;
    }

    public Double getComPrice()
    {
        return comPrice;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public Double getMarketPrice()
    {
        return marketPrice;
    }

    public Integer getQuoteId()
    {
        return quoteId;
    }

    public Double getSprice()
    {
        return sprice;
    }

    public void setCarModel(String carModel)
    {
        this.carModel = carModel;
    }

    public void setComPrice(Double comPrice)
    {
        this.comPrice = comPrice;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setMarketPrice(Double marketPrice)
    {
        this.marketPrice = marketPrice;
    }

    public void setQuoteId(Integer quoteId)
    {
        this.quoteId = quoteId;
    }

    public void setSprice(Double sprice)
    {
        this.sprice = sprice;
    }
}
