/*
 * Calls SOAP 1.1 web services through ksoap2 and turns files into Base64 text. callService builds
 * a request from parallel key and value arrays, sends it over CustomHttpTransport and returns the
 * first property of the response. readFileBase64 reads a whole file into memory and passes the
 * bytes to encodeBase64.
 */
package com.zalrovio.util;

import android.util.Log;

import com.zalrovio.frm.services.CustomHttpTransport;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class WebServiceClient
{
    /**
     * The standard Base64 alphabet; index 64, the '=' sign, is the padding character.
     */
    private char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
            .toCharArray();


    /**
     * 调用web service
     * 
     * @param serviceUrl 服务地址
     * @param calledMethod 调用方法
     * @param paramKeys 参数名称数组
     * @param paramValues 参数值数组
     * @param timeOut 超时时间
     */
    public static Object callService(String serviceUrl, String calledMethod,
            String[] paramKeys, Object[] paramValues, int timeOut)
    {
        synchronized (new Object())
        {
            String namespace = "http://service.example:8011/services/";
            // The namespace switches to the upload one when the service URL contains
            // PostPicService, and it also prefixes the SOAP action passed to http.call.
            if (!StringUtils2.isEmpty(serviceUrl)
                    && serviceUrl.contains("PostPicService"))
            {
                namespace = "http://upload.example:8080/Client/services/";
            }
            SoapObject sayHello = new SoapObject(namespace, calledMethod);
            // 向这个webservice设置参数
            for (int i = 0; i < paramKeys.length; i++)
            {
                // paramValues must be at least as long as paramKeys, or the indexing throws.
                sayHello.addProperty(paramKeys[i], paramValues[i]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = sayHello;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(sayHello);
            // http地址
            String HTTP_URL = "http://service.example:8011/services/MyOutService?";
            // An empty serviceUrl falls back to the default endpoint.
            if (serviceUrl.length() != 0)
            {
                HTTP_URL = serviceUrl;
            }
            CustomHttpTransport http = new CustomHttpTransport(HTTP_URL,
                    timeOut);
            http.debug = true;// 设置调试模式
            Object webServiceRes = null;// 保存调用webservice服务后返回的数据

            try
            {
                http.call(namespace + calledMethod, envelope);
                // 获取服务器响应返回的SoapObject
                SoapObject msgRet = (SoapObject) envelope.bodyIn;
                // 取第一个属性作为返回值
                if (msgRet != null && msgRet.getPropertyCount() != 0)
                {
                    // Null is returned when the response has no body object or no properties.
                    webServiceRes = msgRet.getProperty(0);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                if (envelope.bodyIn != null)
                {
                    Log.v("web_error", envelope.bodyIn.toString());
                }

                // Any failure, including a response body that is not a SoapObject, returns the
                // string -1, so callers must tell it apart from a real result or from null.
                return "-1";
            }
            System.out.println("webServiceRes ==" + webServiceRes);

            return webServiceRes;
        }
    }


    private String encodeBase64(byte[] bytes)
    {
        // Four characters per started group of three bytes: 4 bytes give (4+2)/3*4 = 8 characters,
        // and 0 bytes give an empty string.
        int base64ByteNumber = (bytes.length + 2) / 3 * 4;
        char[] base64Array = new char[base64ByteNumber];
        int index, i;
        for (i = 0, index = 0; i < bytes.length; i += 3, index += 4)
        {
            int byte0, byte1 = 0, byte2 = 0;
            boolean validByte1 = true, validByte2 = true;
            // Packs up to three bytes into the low 24 bits of byte0, using 0 for any byte past the
            // end.
            byte0 = (bytes[i] & 0xff);
            byte0 <<= 8;
            if (i + 1 < bytes.length)
            {
                byte1 = (bytes[i + 1] & 0xff);
                validByte1 = true;
            } else
            {
                validByte1 = false;
            }
            byte0 |= byte1;
            byte0 <<= 8;
            if (i + 2 < bytes.length)
            {
                byte2 = (bytes[i + 2] & 0xff);
                validByte2 = true;
            } else
            {
                validByte2 = false;
            }
            byte0 |= byte2;
            // Characters are filled from last to first with a six-bit shift each time, and
            // positions for missing bytes get the padding index 64; one byte 0x4D gives the bits
            // 010011 and 010000, so the output is "TQ==".
            base64Array[index + 3] = base64Alphabet[validByte2 ? (byte0 & 0x3f)
                    : 64];
            byte0 >>= 6;
            base64Array[index + 2] = base64Alphabet[validByte1 ? (byte0 & 0x3f)
                    : 64];
            byte0 >>= 6;
            base64Array[index + 1] = base64Alphabet[byte0 & 0x3f];
            byte0 >>= 6;
            base64Array[index + 0] = base64Alphabet[byte0 & 0x3f];
        }

        return new String(base64Array);
    }

    /**
     * 将文件转为base64格式字符串
     * 
     * @param filePath
     *            文件路径
     * @return base64格式字符串
     */
    public final String readFileBase64(String filePath)
    {
        String result = "";

        try
        {
            // 读文件
            FileInputStream inputStream = new FileInputStream(filePath);

            // 字节序
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte tmpBuf[] = new byte[8192];
            while (true)
            {
                int readLen = inputStream.read(tmpBuf);
                if (readLen < 0)
                {
                    break;
                }
                // The whole file and its Base64 text, about 4/3 of its size, are held in memory at
                // the same time.
                baos.write(tmpBuf, 0, readLen);
            }

            result = new String(encodeBase64(baos.toByteArray()));

            // 关闭文件
            inputStream.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returns an empty string on any failure, the same result as for an empty file.
        return result;
    }

}
