package com.lorrerex.audio.app;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorrerex.audio.base.CardReaderAudioBase;
import com.lorrerex.audio.sdk.AudioSeries;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SComboReader_DUKPT
{
	/**
	 * Shared by every instance because it is static. SComboReaderOpen refuses to create a second
	 * one, SComboReaderClose sets it back to null, and every command method returns PARAMEERROR
	 * while it is null.
	 */
	static AudioSeries audio_series = null;
	/**
	 * Local command identifiers. They are stored in ProcCMD to pick the frame builder and the
	 * payload type, and are posted as Message.what; they are not the two command bytes written
	 * into the frame.
	 */
	public static final int CMD_Reset_Chip				 = 0x01;
	public static final int CMD_Get_Version 			 = 0x02;
	public static final int CMD_Get_Reader_SN			 = 0x03;
	public static final int CMD_Set_Reader_SN 			 = 0x04;
	public static final int CMD_Give_Up_Action 			 = 0x05;
	public static final int CMD_Detect_Battery_Energy	 = 0x06;
	public static final int CMD_Set_Time_Into_Power_Down = 0x07;
	public static final int CMD_Write_Customer_Information= 0x08;
	public static final int CMD_Read_Customer_Information = 0x09;
	public static final int CMD_Detect_ICC_Inserted_Or_Not= 0x0A;
	public static final int CMD_ICC_Information         = 0x0B;
	public static final int CMD_ICC_Power_On            = 0x0C;
	public static final int CMD_ICC_Power_Off           = 0x0D;
	public static final int CMD_ICC_Access              = 0x0E;
	public static final int CMD_Select_Encrypt_Mode     = 0x0F;
	public static final int CMD_Reset_Whole_Key         = 0x10;
	public static final int CMD_Lock_Whole_Key          = 0x11;
	public static final int CMD_Restore_With_Unlock     = 0x12;
	public static final int CMD_Update_Main_Key         = 0x13;
	public static final int CMD_Update_Working_Key      = 0x14;
	public static final int CMD_Select_Working_Key      = 0x15;
	public static final int CMD_Load_Initial_Key_DUKPT  = 0x16;
	public static final int CMD_MagCard_Read            = 0x17;
	public static final int CMD_PICC_Activate	        = 0x18;
	public static final int CMD_PICC_Deactivate         = 0x19;
	public static final int CMD_PICC_Rate               = 0x1A;
	public static final int CMD_PICC_Access          	= 0x1B;
	public static final int CMD_Mifare_Auth      		= 0x1C;
	public static final int CMD_Mifare_Read_Block      	= 0x1D;
	public static final int CMD_Mifare_Write_Block      = 0x1E;
	public static final int CMD_Mifare_Increment        = 0x1F;
	public static final int CMD_Mifare_Decrement        = 0x20;
	public static final int CMD_Set_Pinpad_Mode 		= 0x21;
	public static final int CMD_Get_PIN             	= 0x22;
	public static final int CMD_Get_PIN_Block        	= 0x23;
	public static final int CMD_Get_PIN_Block_With_PAN  = 0x24;
	public static final int CMD_Get_PIN_Block_With_PAN12= 0x25;
	public static final int CMD_Get_EMV_Data          	= 0x26;
	public static final int CMD_Verify_PIN         		= 0x27;
	/**
	 * Result codes returned by the port calls and passed as Message.arg1; GetCSW turns them into
	 * text.
	 */
	public static final int OK = 0;
    public static final int CMDERROR =   1;
    public static final int PARAMEERROR= 2;
    public static final int CRCERROR =   3;
    public static final int TIMEOUT =    4;
    
	/**
	 * Status words the reader reports between packages of a split transfer. SW_NONE is the
	 * sentinel for "nothing received yet" that WaitForSW polls against.
	 */
	public static final int SW_MAG_NOT_SWIPE       = 0x05;
	public static final int SW_PASSWORD_NOT_PRESS  = 0x06;
    public static final int SW_NEXT_PACKAGE        = 0x0A;
    public static final int SW_RESEND              = 0x0B;
	public static final int SW_NONE                = 0xFFFF;
	
	/**
	 * Written by onCallbackProc only while IsInner is true, and read by the poller in WaitForSW.
	 * AccessCard_Thread resets it to SW_NONE before each wait so an earlier status is not taken
	 * for the current package.
	 */
	int mySW = SW_NONE;
    public static final String TAG = "SComboReader";
    private static final boolean IS_DEBUG = false;
    /**
     * Largest payload slice per frame; a CAPDU longer than this is sent in several numbered
     * packages.
     */
    private static final int PACKAGE_SIZE = 60;
    /**
     * Counts consecutive SW_RESEND replies for one package: the fifth one ends the transfer, so a
     * package is resent at most four times.
     */
    private static final int ERROR_COUNT = 5; // 重发等错误次数
    
	/**
	 * Selects the delivery mode. When null, non-payload commands are synchronous and ProcCMD is
	 * cleared before they return; when set, they return right after sending and the result arrives
	 * as a Message.
	 */
	Handler myMessageHandler = null;
	/**
	 * Output holder that the synchronous commands fill with a fresh array sized to the response
	 * length.
	 */
	public static class ArrayByteValue
	{
		public byte[] Value;
	}


    /**
     * Only the first LenCAPDU bytes of CAPDU are sent, so the array must hold at least that many.
     */
    public static class CAPDU
    {
    	public byte[] CAPDU;
    	public int LenCAPDU;
    }

    /**
     * Response holder that onCallbackProc creates and posts as Message.obj for payload commands.
     */
    public static class RAPDU
    {
    	public byte[] RAPDU;
    	public int LenRAPDU;
    }

	/**
	 * Sends capdu for whatever command ProcCMD holds at run time, so ProcCMD must be set before
	 * start().
	 */
	class AccessCard_Thread extends Thread
	{
		public int iRet = 0;
		public CAPDU capdu;
		public RAPDU rapdu;

		public AccessCard_Thread(CAPDU capdu, RAPDU rapdu)
		{
			this.capdu = capdu;
			this.rapdu = rapdu;
		}

		/**
		 * Runs the whole transfer on this thread. A single frame is sent once; a split payload is
		 * sent package by package, and each package waits for a status word before the next one.
		 */
		@Override
		public void run()
		{
			int i;
	    	int TotalPackage = 0;
	    	int CurrentPackage = 0;
	    	int LenThisPackage;
	    	int errCount = 0;
	    	int iRet;

	    	AudioSeries.ReaderCommand ReaderCMD;
	    	AudioSeries.ReaderResponse ReaderACK;

	    	ReaderCMD = new AudioSeries.ReaderCommand();
	    	ReaderACK = new AudioSeries.ReaderResponse();

	    	// Example: LenCAPDU 150 gives 150 / 60 = 2 with a remainder of 30, so TotalPackage is
	    	// 3. IsInner turns on so that status words between packages reach mySW instead of the
	    	// handler. A payload of 60 bytes or less keeps TotalPackage at 0 and goes as one frame
	    	// with index byte 0.
	    	if (capdu.LenCAPDU > PACKAGE_SIZE)
	    	{
	    		TotalPackage = capdu.LenCAPDU / PACKAGE_SIZE;
	    		if ((capdu.LenCAPDU % PACKAGE_SIZE) != 0)
	    			TotalPackage = TotalPackage + 1;
	    		IsInner = true;
	    	}
	    	else
	    	{
	    		IsInner = false;
	    		TotalPackage = 0;
	    	}

	    	while(true)
	    	{
	    		// Slice size for the current package: with LenCAPDU 150, packages 0 and 1 carry 60
	    		// bytes and package 2 carries 150 - 120 = 30.
	    		if (((CurrentPackage * PACKAGE_SIZE) + PACKAGE_SIZE) > capdu.LenCAPDU)
	    			LenThisPackage = capdu.LenCAPDU - (CurrentPackage * PACKAGE_SIZE);
	    		else
	    			LenThisPackage = PACKAGE_SIZE;

	    		if (TotalPackage != 0)
	    		{
	    			// Packages are counted from 1 in the header, so the second of three is (2 <<
	    			// 4) | 3 = 0x23. The low nibble holds counts up to 15, which is 900 bytes at
	    			// 60 per package.
	    			i = ((CurrentPackage + 1) << 4) | TotalPackage; //前4bit为当前包,后4bit为总包
	    		}
	    		else
	    		{
	    			i = 0;
	    		}

				// 根据命令字区分
				if (ProcCMD == CMD_Set_Reader_SN)
					SetReaderSNCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Write_Customer_Information)
					WriteCustomerInformationCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Read_Customer_Information)
					ReadCustomerInformationCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Restore_With_Unlock)
					RestoreWithUnlockCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Update_Main_Key)
					UpdateMainKeyCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Update_Working_Key)
					UpdateWorkingKeyCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_Load_Initial_Key_DUKPT)
					LoadInitialKeyDUKPTCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
				else if (ProcCMD == CMD_ICC_Access)
					ICCAccessCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_PICC_Access)
		    		PICCAccessCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Mifare_Auth)
		    		MifareAuthCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Mifare_Read_Block)
		    		MifareReadCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Mifare_Write_Block)
		    		MifareWriteCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Mifare_Increment)
		    		MifareIncrementCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Mifare_Decrement)
		    		MifareDecrementCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Get_PIN_Block_With_PAN)
		    		GetPINBlockWithPANCMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);
		    	else if (ProcCMD == CMD_Get_PIN_Block_With_PAN12)
		    		GetPINBlockWithPAN12CMD(ReaderCMD, capdu, (CurrentPackage * PACKAGE_SIZE), LenThisPackage, i);


	    		// By this point the builder chosen by ProcCMD has filled ReaderCMD with this slice
	    		// at offset CurrentPackage * 60. An exception from the port is reported as
	    		// PARAMEERROR.
	    		try
	    		{
					iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
				}
	    		catch (Exception e1)
	    		{
	    			e1.printStackTrace();
					iRet = PARAMEERROR;
				}

	    		// IsInner is cleared before the callback is invoked so that onMessage forwards the
	    		// error to the handler instead of storing it in mySW.
	    		if (iRet != OK) //包异常
	    		{
	    			IsInner = false;
	                onCallbackProc.onMessage(iRet, null);
	    			return;
	    		}

				// A single frame needs no status handshake. Clearing IsInner lets the next
				// onCallbackProc call reach the handler as the command's result.
				if (TotalPackage == 0)
				{
	    			IsInner = false;
					return;
				}

				mySW = SW_NONE;

	    		// Blocks this worker thread for up to 60 000 ms until the callback stores a status
	    		// word.
	    		if (WaitForSW(60000) == false) //SW Timeout
				{
	    			IsInner = false;
	                onCallbackProc.onMessage(TIMEOUT, ReaderACK);
	    			return;
				}

				// Moves to the next slice with a fresh resend budget; the loop continues only
				// while packages remain below TotalPackage.
				if (mySW == SW_NEXT_PACKAGE)
				{
					CurrentPackage++;
	    			errCount = 0;
					if (CurrentPackage < TotalPackage)
						continue;
					else
					{
		    			IsInner = false;
		                onCallbackProc.onMessage(TIMEOUT, ReaderACK);
					}
				}
				else if (mySW == SW_RESEND)
				{
					// CurrentPackage is left unchanged, so the same slice is rebuilt and sent
					// again.
					errCount++;
					if (errCount < ERROR_COUNT)
						continue;
					else
					{
		    			IsInner = false;
		                onCallbackProc.onMessage(TIMEOUT, ReaderACK);
					}
				}
				else if (mySW == 0x0C) // 读卡器进入休眠模式
				{
	    			// Status 0x0C only ends inner mode; no message is posted to the handler.
	    			IsInner = false;
				}
				else
				{
	    			// Any other status word is forwarded as arg1 together with the last response.
	    			IsInner = false;
	                onCallbackProc.onMessage(mySW, ReaderACK);
				}

    			// Every branch that did not continue ends the thread here, and IsInner is already
    			// false on each of these paths.
    			return;
				}
			}
		}

	/**
	 * True only while AccessCard_Thread handles a multi-package transfer; it redirects
	 * onCallbackProc output into mySW.
	 */
	boolean IsInner = false;
	/**
	 * Static, so it is shared by all instances. In handler mode a nonzero value means a command is
	 * still waiting for its callback; onMessage and the synchronous paths set it back to 0.
	 */
	public static int ProcCMD = 0;
    /**
     * Installed on audio_series by SetCallbackFunction only when a handler is registered.
     */
    AudioSeries.OnCallbackListener onCallbackProc = new AudioSeries.OnCallbackListener()
    {
        public void onMessage(int msg, AudioSeries.ReaderResponse ReaderResponse)
        {
        	// Inside a split transfer the value is a status word for the waiting thread, not a
        	// final result, so nothing is posted.
        	if (IsInner == true)
        	{
        		mySW = msg;
        		return;
        	}

        	// Without a handler the result is dropped.
        	if (myMessageHandler == null)
        		return;

        	// The message carries which command finished (what) and its status (arg1).
        	Message msgTemp = new Message();
        	msgTemp.what = ProcCMD;
        	msgTemp.arg1 = msg;
        	msgTemp.arg2 = 0; //是否是Get返回的错误值

        	// A payload is attached only on OK; failed results and commands not listed below post
        	// obj as null.
        	if (msg == OK)
        	{
	        	switch (ProcCMD)
	        	{
        		// For commands without a CAPDU, the response bytes are copied into a new
        		// ArrayByteValue sized to ResLength.
        		case CMD_Get_Version:
        		case CMD_Get_Reader_SN:
        		case CMD_Detect_Battery_Energy:
        		case CMD_Detect_ICC_Inserted_Or_Not:
        		case CMD_ICC_Information:
        		case CMD_ICC_Power_On:
        		case CMD_MagCard_Read:
        		case CMD_PICC_Activate:
        		case CMD_PICC_Rate:
        		case CMD_Get_PIN:
        		case CMD_Get_PIN_Block:
        		case CMD_Get_EMV_Data:
        		case CMD_Verify_PIN:
			    	ArrayByteValue ret1;
			    	ret1 = new ArrayByteValue();
			    	ret1.Value = new byte[ReaderResponse.ResLength];
			    	for (int i=0; i < (ReaderResponse.ResLength); i++)
			    		ret1.Value[i] = (byte)(ReaderResponse.ResBuf[i] & 0XFF);
			    	msgTemp.obj = ret1;
	        		break;
        		// For CAPDU commands, the response is wrapped in a new RAPDU whose LenRAPDU equals
        		// ResLength.
        		case CMD_Set_Reader_SN:
        		case CMD_Write_Customer_Information:
        		case CMD_Read_Customer_Information:
        		case CMD_ICC_Access:
        		case CMD_Restore_With_Unlock:
        		case CMD_Update_Main_Key:
        		case CMD_Update_Working_Key:
        		case CMD_Load_Initial_Key_DUKPT:
        		case CMD_PICC_Access:
        		case CMD_Mifare_Auth:
        		case CMD_Mifare_Read_Block:
        		case CMD_Mifare_Write_Block:
        		case CMD_Mifare_Increment:
        		case CMD_Mifare_Decrement:
        		case CMD_Get_PIN_Block_With_PAN:
        		case CMD_Get_PIN_Block_With_PAN12:
				    RAPDU retR1;
			    	retR1 = new RAPDU();
			    	retR1.LenRAPDU = ReaderResponse.ResLength;
			    	retR1.RAPDU = new byte[ReaderResponse.ResLength];
			    	for (int i=0; i < (ReaderResponse.ResLength); i++)
			    		retR1.RAPDU[i] = (byte)(ReaderResponse.ResBuf[i] & 0XFF);
			    	msgTemp.obj = retR1;
	        		break;
	        	}
        	}

			// ProcCMD is cleared only after posting, so the busy guard stays up until the handler
			// has been sent the result.
			myMessageHandler.sendMessage(msgTemp);
        	ProcCMD = 0;
        }
    };

    /**
     * 注册接收结果的消息处理器
     *
     * @param myMessageHandler
     */
	public void RegisterMessage(Handler myMessageHandler)
	{
		// May be called before or after SComboReaderOpen: if the port exists the listener is
		// refreshed now, otherwise SComboReaderOpen installs it. Passing null detaches the
		// listener and switches commands back to synchronous mode.
		this.myMessageHandler = myMessageHandler;
		if (audio_series != null)
			SetCallbackFunction();

	}
	
	public String Strlen;
	public String Strenc;
	public String Strdis;
	public final String Strlen1 = "04";
	public final String Strlen2 = "06";
	public final String Strlen3 = "08";
	public final String Strenc1 = "00";
	public final String Strenc2 = "01";
	public final String Strenc3 = "02";
	public final String Strdis1 = "00";
	public final String Strdis2 = "01";
	/**
	 * Hex string that SetBDK and GetBDK store and return; the derivation methods here take their
	 * keys as arguments instead.
	 */
	private String BDK = "0123456789ABCDEFFEDCBA9876543210";
	/**
	 * Twenty hex characters (ten bytes), stored and returned by SetKSN and GetKSN.
	 */
	private String KSN = "FFFF9876543210E00000";
	public String ipek;
	/**
	 * SComboReaderInit
	 * 
	 * @return OK
	 */
	public int SComboReaderInit()
	{
		int iRet;
		
		// The frequency flag is set when the device model equals CardReaderAudioBase.readMODEL,
		// ignoring case, before the port is initialised.
		if (Build.MODEL.equalsIgnoreCase(CardReaderAudioBase.readMODEL))
			CardReaderAudioBase.frequency = true;
		else
			CardReaderAudioBase.frequency = false;
		
		// audio_series is dereferenced without a check, so SComboReaderOpen must come first.
		iRet = audio_series.AudioSeriesPortInit();
		
		return iRet;
	}
	
	/**
	 * SComboReaderReInit
	 * 
	 * @return OK
	 */
	public int SComboReaderReInit()
	{
		int iRet;
		
		// Same as SComboReaderInit, but the frequency flag is forced on whatever the device model
		// is.
		CardReaderAudioBase.frequency = true;
		iRet = audio_series.AudioSeriesPortInit();
		
		return iRet;
	}
	
	/**
	 * SComboReaderOpen
	 * 
	 * @param port
	 * @return OK
	 */
	public int SComboReaderOpen(AudioSeries.AudioSeriesPort port)
	{
		int iRet;

		// A second open while the shared port exists returns PARAMEERROR; SComboReaderClose must
		// run first.
		if (audio_series != null)
			return PARAMEERROR;

		audio_series = new AudioSeries();
        // The listener is attached before the port opens and follows the handler registered at
        // that moment.
        SetCallbackFunction();
		iRet = audio_series.AudioSeriesPortOpen(port);

		return iRet;
	}
	
	/**
	 * Attaches onCallbackProc when a handler exists and detaches it otherwise, keeping the
	 * listener in step with myMessageHandler.
	 */
	private void SetCallbackFunction()
    {
        if (audio_series != null)
        {
			if (myMessageHandler == null)
				audio_series.setOnCallbackListener(null);
			else
				audio_series.setOnCallbackListener(onCallbackProc);

        }
    }

	/**
	 * SComboReaderStart
	 * 
	 * @return OK
	 */
	public int SComboReaderStart()
	{
		// Needs an open port; audio_series is used without a null check.
		return audio_series.AudioSeriesPortStart();
	}

	/**
	 * SComboReaderClose
	 * 
	 * @return OK
	 */
	public int SComboReaderClose()
	{
		int iRet;
		
		if (audio_series == null)
			return PARAMEERROR;

		// Clearing the shared instance after closing lets a later SComboReaderOpen succeed.
		iRet = audio_series.AudioSeriesPortClose();
		audio_series = null;

		return iRet;
	}
	
	/**
	 * DES解密
	 * 
	 * @param key key
	 * @param data data
	 * @return
	 */
	public String DesDecryption(String key, String data)
	{
		// Spaces are stripped so input such as "12 34" is accepted. parseHexStr2Byte returns null
		// only for an empty string, which is what the check below catches.
		key = key.replace(" ", "");
		data = data.replace(" ", "");
		byte[] key_data = parseHexStr2Byte(key);
		if (key_data == null)
		{
			Log.e(TAG, "Decryption_data key is null!!!");
			return null;
		}
		
		try 
		{
			Cipher cipher;
			// ECB without padding: the data must be a whole number of 8-byte blocks (16 hex
			// characters), otherwise doFinal throws and the method returns null.
			String mAlgorithm = "DES/ECB/NoPadding";
			String mKeyAlgorithm = "DES";
			SecureRandom sr = new SecureRandom();
			// DESKeySpec reads only the first 8 bytes, so for a 16-byte key only the left half is
			// used.
			DESKeySpec dks = new DESKeySpec(key_data);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(mKeyAlgorithm);
			SecretKey securekey = keyFactory.generateSecret(dks);
			cipher = Cipher.getInstance(mAlgorithm);
			cipher.init(Cipher.DECRYPT_MODE,securekey,sr);
			//解密
			byte[] cipherByte = cipher.doFinal(parseHexStr2Byte(data));
			// The plaintext is cut at its first 0xFF byte before conversion, e.g. 31 32 FF FF 00
			// 00 00 00 becomes "3132".
			return removePadding(cipherByte) ==null? null: parseByte2HexStr(removePadding(cipherByte));
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		
		return null;
	}

	/**
	 * Unlike the decryption method, spaces are not stripped here, so key and data must be plain
	 * hex. Only the first 8 key bytes are used, which GenerateCTKey relies on when it passes a
	 * 16-byte key.
	 */
	public String DesEecryption(String key, String data) {
		byte[] key_data = parseHexStr2Byte(key);
		if (key_data == null) {
			Log.e(TAG, "Encryption_data key is null!!!");
			return null;
		}

		try {
			Cipher cipher;
			String mAlgorithm = "DES/ECB/NoPadding";
			String mKeyAlgorithm = "DES";
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(key_data);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(mKeyAlgorithm);
			SecretKey securekey = keyFactory.generateSecret(dks);
			cipher = Cipher.getInstance(mAlgorithm);
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

			// The data must be a whole number of 8-byte blocks; any failure is printed and null is
			// returned.
			byte[] cipherByte = cipher.doFinal(parseHexStr2Byte(data));
			return parseByte2HexStr(cipherByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads two characters per byte, so a trailing odd character is ignored; non-hex text throws
	 * NumberFormatException.
	 */
	public static byte[] convertHexString(String ss) {
		byte[] digest = new byte[ss.length() / 2];

		for (int i = 0; i < digest.length; i++) {
			// Example: "0AFF" gives bytes 0x0A and (byte) 0xFF.
			String byteString = ss.substring(2 * i, 2 * i + 2);
			int byteValue = Integer.parseInt(byteString, 16);
			digest[i] = (byte) byteValue;
		}

		return digest;
	}
	/**
	 * 3DES解密
	 * 
	 * @param keyHex
	 * @param dataHex
	 * @return
	 */
	public String TriDesDecryption(String keyHex, String dataHex){
		// Spaces are stripped first. A 16-byte key is extended to 24 bytes as K1 K2 K1 so that
		// DESede can use it, and a 24-byte key is used as it is.
		keyHex = keyHex.replace(" ", "");
		dataHex = dataHex.replace(" ", "");
		byte[] key_data = parseHexStr2Byte(keyHex);
		if (key_data.length == 16) {
			byte[] key24 = new byte[24];
			System.arraycopy(key_data, 0, key24, 0, 16);
			System.arraycopy(key_data, 0, key24, 16, 8);
			key_data = key24;
		}
		try {
			// The result is cut at its first 0xFF byte; a wrong key length or a partial block
			// makes the cipher throw, and null is returned.
			SecretKey deskey = new SecretKeySpec(key_data, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			byte[] decResult = cipher.doFinal(parseHexStr2Byte(dataHex));
			return parseByte2HexStr(removePadding(decResult));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 3DES加密
	 * @param keyHex
	 * @param dataHex
	 * @return
	 */
	private String TriDesEecryption(String keyHex, String dataHex){
		Log.v(TAG, "clear_data="+dataHex);
		// The key is not space-stripped here, so callers pass plain hex; GenerateIPEK strips it
		// before calling.
		byte[] key_data = parseHexStr2Byte(keyHex);
		// Same K1 K2 K1 extension as in TriDesDecryption; the data must be whole 8-byte blocks.
		if (key_data.length == 16) {
			byte[] key24 = new byte[24];
			System.arraycopy(key_data, 0, key24, 0, 16);
			System.arraycopy(key_data, 0, key24, 16, 8);
			key_data = key24;
		}
		try {
			SecretKey deskey = new SecretKeySpec(key_data, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			byte[] decResult = cipher.doFinal(parseHexStr2Byte(dataHex));
			return parseByte2HexStr(decResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成CT_KEY
	 * @param ipek 初始密钥
	 * @param ksn 原KSN
	 * @return
	 */
	public String GenerateCTKey(String ipek, String ksn) {

		// The ipek must be 32 hex characters (16 bytes), since indices 8 to 15 are read below.
		// Only ipek has spaces stripped; ksn must be plain hex of at least 16 characters.
		ipek = ipek.replace(" ", "");
		byte[] ipek_data = parseHexStr2Byte(ipek); //ipek
		// Works on the first 8 KSN bytes and clears their lowest 21 bits (the low 5 bits of byte 5
		// and all of bytes 6 and 7). The loop then sets those bits back one at a time.
		byte[] ksn_data =parseHexStr2Byte(ksn.substring(0, 16));
		ksn_data[5] = (byte) (ksn_data[5] & 0xE0); //id
		ksn_data[6] = 0;
		ksn_data[7] = 0;
		// The 21-bit count is read from the full KSN: the low 5 bits of byte 5, then bytes 6 and
		// 7. Example: bytes 5 to 7 equal to 01 00 03 give ER = 0x10003.
		byte[] nullksn = parseHexStr2Byte(ksn);
		int counter;
		counter = (nullksn[7] & 0xFF) | (nullksn[6] & 0xFF) << 8;
		int counter1;
		counter1 = nullksn[5] & 0x1F;
		long ER =0;
		ER = (long)counter | ((long)counter1 << 16);
		byte[]  r08 = new byte[8];
		byte[]  r8F = new byte[8];
		long temp,temp0;
		// Scans bits 20 down to 0 of ER, 21 passes in all, and runs one key step for each set bit.
		// For ER 0x10003 the steps happen at 0x10000, 0x2 and 0x1, in that order, while ksn_data
		// builds up 0x10000, 0x10002 and 0x10003.
		temp = 0x100000;
		do{
			temp0 = ER & temp;
			if(temp0>0){
				// Adds the current bit into the cleared counter bits of the working 8-byte
				// register.
				ksn_data[5] |= (temp >> 16) & 0x1F;
				ksn_data[6] |= (temp >> 8)  & 0xFF;
				ksn_data[7] |= 0xFF & temp;
				// Right-half step: the right key half is XORed with the register, encrypted with
				// DES under the left half, then XORed with the right half again.
				for(int i=0; i<8; i++){
					r08[i] = (byte) (ipek_data[8+i] ^ ksn_data[i]);
				}
				r08 = parseHexStr2Byte(DesEecryption(parseByte2HexStr(ipek_data), parseByte2HexStr(r08)));
				for(int i=0; i<8; i++){
					r08[i] = (byte) ((r08[i] & 0xFF) ^(ipek_data[8+i] & 0xFF));
				}
				// Applies the C0C0C0C0 mask to the first four bytes of both halves in place before
				// the left-half step.
				for(int i=0; i<4; i++){
					ipek_data[i]   ^= 0XC0;
					ipek_data[8+i] ^= 0XC0;
				}
				for(int i=0; i<8; i++){
					r8F[i] = (byte) ((ipek_data[8+i] & 0xFF) ^ (ksn_data[i] & 0xFF));
				}
				// Left-half step: the same XOR, encrypt, XOR sequence as the right-half step, but
				// with the masked key.
				r8F = parseHexStr2Byte(DesEecryption(parseByte2HexStr(ipek_data), parseByte2HexStr(r8F)));
				for (int i =0 ; i < 8 ; i++){
					r8F[i] = (byte) (r8F[i]  ^ (ipek_data[8+i] & 0xFF));
				}
				// The new key is r8F followed by r08. Both halves are fully overwritten, so the
				// 0xC0 mask does not carry into the next step.
				for (int i =0 ; i < 8 ; i++){
					ipek_data[8+i] =  r08[i];
				}

				for (int i =0 ; i < 8 ; i++){
					ipek_data[i] =  r8F[i];
				}
			}
			temp >>= 1;
		}while(temp > 0);
		// After all steps, the last byte of each half is XORed with 0xFF. The result is returned
		// as 32 uppercase hex characters without spaces.
		ipek_data[7] ^= 0XFF;
		ipek_data[8+7] ^= 0XFF;
		return parseByte2HexStr(ipek_data);
	}
	/**
	 * 生成IPEK
	 *
	 * @param key
	 * @param data
	 * @return
	 */
	public String GenerateIPEK(String key, String data) {
		// key is 16 bytes of hex. Only the first 16 hex characters (8 bytes) of data are used, and
		// they are not masked.
		key = key.replace(" ", "");
		data = data.replace(" ", "");
		// The left half of the result is the data encrypted with 3DES under the given key.
		String r08 = TriDesEecryption(key, data.substring(0, 16));
		String r8F = data.substring(0, 16);
		byte[] key_data = parseHexStr2Byte(key);
		// The right half uses the key with C0C0C0C0 XORed into the first four bytes of each 8-byte
		// half.
		for (int i = 0; i < 4; i++) {
			key_data[i] ^= 0XC0;
			key_data[8 + i] ^= 0XC0;
		}
		r8F = TriDesEecryption(parseByte2HexStr(key_data), r8F);
		// Returns 16 bytes as space-separated pairs, r08 first, e.g. "AB CD ... 12". GenerateCTKey
		// strips spaces, so this output can be passed to it directly.
		return r08.substring(0, 2) + " " +
				r08.substring(2, 4) + " " +
				r08.substring(4, 6) + " " +
				r08.substring(6, 8) + " " +
				r08.substring(8, 10) + " " +
				r08.substring(10, 12) + " " +
				r08.substring(12, 14) + " " +
				r08.substring(14, 16) + " " +
				r8F.substring(0, 2) + " " +
				r8F.substring(2, 4) + " " +
				r8F.substring(4, 6) + " " +
				r8F.substring(6, 8) + " " +
				r8F.substring(8, 10) + " " +
				r8F.substring(10, 12) + " " +
				r8F.substring(12, 14) + " " +
				r8F.substring(14, 16);
	}

	/**
	 * AES解密
	 *
	 * @param key_data
	 * @param data
	 * @return
	 */
	public String AESDecryption(String key_data, String data) {
		// The key is hex after spaces are stripped; an empty key prints a message and returns
		// null.
		key_data = key_data.replace(" ", "");
		data = data.replace(" ", "");
		byte[] key = parseHexStr2Byte(key_data);
		if (key == null) {
			System.out.print("Key为空null");
			return null;
		}
		SecretKeySpec mkey = new SecretKeySpec(key, "AES");
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES/ECB/NoPadding ");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		try {
			cipher.init(Cipher.DECRYPT_MODE, mkey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		// ECB without padding needs a whole number of 16-byte blocks; if doFinal fails, the
		// exception is printed and null is returned.
		byte[] data_out = parseHexStr2Byte(data);
		String strCT = null;
		try {
			// As with the DES paths, the plaintext is cut at its first 0xFF byte.
			strCT = parseByte2HexStr(removePadding(cipher.doFinal(data_out)));
		} catch (Exception E) {
			System.out.println(E.toString());
		}
		return strCT;
	}
	
	//去除填充数据(从第一个FF起)
	private static byte[] removePadding(byte[] data) {
        // Finds the first 0xFF byte. Any 0xFF, even one that is part of the real plaintext, ends
        // the result.
        int index ;
        for (index = 0; index < data.length; index++) {
            if (data[index] == (byte)0xff)
                break;
        }
        // With no 0xFF the same array is returned. A leading 0xFF gives an empty array, e.g. {12,
        // 34, FF, 00} returns {12, 34} and {FF, ...} returns {}.
        if (index == data.length)
            return data;
        byte[] ret = new byte[index];
        for (int i=0; i<index; i++)
            ret[i] = data[i];
        return ret;
    }

	
	/**
	 * GetReaderSN
	 * 
	 */
	public int GetReaderSN(ArrayByteValue rSN)
	{
		// Synchronous and asynchronous template that every non-payload command below repeats; only
		// the command bytes, parameters and output object change.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		// The busy guard applies only in handler mode, where ProcCMD stays set until
		// onCallbackProc posts the result.
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		// Set before sending so that the callback can tag and decode the response for this
		// command.
		ProcCMD = CMD_Get_Reader_SN;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		// Frame: 0x1B start byte, package index 0, length 2 (the two command bytes and no
		// parameter), command bytes 0x25 0x24, then CRC.
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x24;
		// The CRC is always passed CmdLength - 2, the same rule every builder in this class
		// follows, and the result goes into the last byte.
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			iRet = OK;
		}
		
		// In handler mode the caller gets only the send status, and rSN is left untouched; the
		// bytes arrive later as an ArrayByteValue in Message.obj.
		if (myMessageHandler != null)
			return iRet;
		
		// Synchronous mode clears ProcCMD itself, since no callback will run.
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	// Copies exactly ResLength bytes into a new array, replacing any earlier rSN.Value.
    	rSN.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		rSN.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}

	/**
	 * SetReaderSN
	 * 
	 * @return OK
	 */
	public int SetReaderSN(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command template repeated below: check state, record the command, start the
		// worker, and return OK without waiting.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		// The outcome is reported only through the registered handler. A worker that is still
		// running in synchronous mode is not guarded against, because ProcCMD is checked only when
		// a handler exists.
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		// Must be set before the thread starts, because the worker chooses its frame builder from
		// ProcCMD.
		ProcCMD = CMD_Set_Reader_SN;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}

	/**
	 * SetReaderSNCMD
	 */
	final void SetReaderSNCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		// Frame builder template shared by every ...CMD method below. The overhead is 6 bytes:
		// start, index, length, two command bytes and CRC. Example: a 30-byte slice gives
		// CmdLength 36, byte 2 equal to 32, the payload in bytes 5 to 34 and the CRC in byte 35.
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		// 0 for a single frame, otherwise the current and total package numbers in two nibbles.
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		// The length byte counts the two command bytes plus this slice's payload.
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x25;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		// The CRC is written last, because it covers the bytes already placed in the frame.
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	

	
	/**
	 * GetVersion
	 * 
	 */
	public int GetVersion(ArrayByteValue sVersion)
	{
		// Same template as GetReaderSN; in synchronous mode the response bytes fill
		// sVersion.Value.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_Version;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		// Command bytes 0x25 0x21; the frame carries no parameter.
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x21;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			iRet = OK;
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sVersion.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sVersion.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}

	/**
	 * WriteCustomerInformation
	 * 
	 * @return OK
	 */
	public int WriteCustomerInformation(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command: the data bytes in capdu go to the reader through the worker and its
		// split-package handshake.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Write_Customer_Information;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}

	/**
	 * WriteCustomerInformationCMD
	 */
	final void WriteCustomerInformationCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		// 0xA1 picks this operation within the 0x25 group; the layout is otherwise the same as
		// SetReaderSNCMD.
		ReaderCMD.CmdBuf[4] = 0xA1;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}

	/**
	 * ReadCustomerInformation
	 * 
	 * @return OK
	 */
	public int ReadCustomerInformation(CAPDU capdu, RAPDU rapdu)
	{
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Read_Customer_Information;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}

	/**
	 * ReadCustomerInformationCMD
	 */
	final void ReadCustomerInformationCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		// Same builder with 0xA2; here the CAPDU carries whatever request data the reader expects
		// for the read.
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0xA2;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}

	/**
	 * GiveupAction
	 * 
	 * @return OK
	 */
	public int GiveupAction()
	{
		// Non-payload command with no output; the return value is the send status, or in handler
		// mode the result comes only as a message.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Give_Up_Action;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x27;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		// Both paths return iRet; the check above changes nothing.
		return iRet;
	}

	/**
	 * DetectBatteryEnergy
	 * 
	 */
	public int DetectBatteryEnergy(ArrayByteValue sEnergy)
	{
		// Same template; synchronous mode fills sEnergy with the raw response.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Detect_Battery_Energy;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x2B;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sEnergy.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sEnergy.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}

	/**
	 * SetTimeIntoPowerDown
	 * 
	 * @param  TIME 入睡时间
	 * @return OK
	 */
	public int SetTimeIntoPowerDown(int TIME)
	{
		// Sends one parameter byte, so the length byte is 3 and the frame is 7 bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Set_Time_Into_Power_Down;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x03;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x2C;
		// The cast binds before the mask, so only the low byte is sent: TIME 300 (0x12C) goes out
		// as 0x2C.
		ReaderCMD.CmdBuf[5] = (byte)TIME & 0XFF;
		// CmdLength - 2 = 5, matching the shared CRC rule.
		ReaderCMD.CmdBuf[6] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-1);
		ReaderCMD.CmdLength = 7;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}
	
	/**
	 * DetectICCInsertedOrNot
	 * 
	 */
	public int DetectICCInsertedOrNot(ArrayByteValue sStatus)
	{
		// Same template; synchronous mode fills sStatus with the reader's insertion status bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Detect_ICC_Inserted_Or_Not;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x35;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sStatus.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sStatus.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}
	
	/**
	 * ICCInformation
	 * 
	 */
	public int ICCInformation(ArrayByteValue sInformation)
	{
		// Same template with command byte 0x40; synchronous mode fills sInformation.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_ICC_Information;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x40;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sInformation.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sInformation.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}	
	
	/**
	 * ICCPowerOn
	 * 
	 */
	public int ICCPowerOn(ArrayByteValue sATR)
	{
		// Same template; synchronous mode fills sATR with the response bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_ICC_Power_On;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x36;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sATR.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sATR.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}	
	
	/**
	 * ICCPowerOff
	 * 
	 */
	public int ICCPowerOff()
	{
		// No output object; only the status is returned or posted.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_ICC_Power_Off;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x37;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}

	/**
	 * ICCAccess
	 * 
	 * @return OK
	 */
	public int ICCAccess(CAPDU capdu, RAPDU rapdu)
	{
		// CAPDU exchange through the worker, so commands longer than 60 bytes are split into
		// packages.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_ICC_Access;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}

	/**
	 * ICCAccessCMD
	 */
	final void ICCAccessCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		// Contact-card exchange frame with command bytes 0x25 0x38.
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x38;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}
	
	/**
	 * SelectEncryptMode
	 * 
	 * @param Mode
	 * @return OK
	 */
	public int SelectEncryptMode(int Mode)
	{
		// One parameter byte, so the length byte is 3 and the frame is 7 bytes long.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Select_Encrypt_Mode;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x03;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x70;
		// Mode is written without a mask, unlike the 0xFF masking in SetTimeIntoPowerDown.
		ReaderCMD.CmdBuf[5] = Mode;
		ReaderCMD.CmdBuf[6] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-1);
		ReaderCMD.CmdLength = 7;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}
	
	/**
	 * ResetWholeKey
	 * 
	 * @return OK
	 */
	public int ResetWholeKey()
	{
		// No parameters and no output; only the status is returned or posted.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Reset_Whole_Key;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x71;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}	
	
	/**
	 * LockWholeKey
	 * 
	 * @return OK
	 */
	public int LockWholeKey()
	{
		// Same shape as ResetWholeKey, with command byte 0x72.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Lock_Whole_Key;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x72;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}

	/**
	 * RestoreWithUnlock
	 * 
	 * @return OK
	 */
	public int RestoreWithUnlock(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with frame command bytes 0x25 0x73.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Restore_With_Unlock;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * RestoreWithUnlockCMD
	 */
	final void RestoreWithUnlockCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x73;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * UpdateMainKey
	 * 
	 * @return OK
	 */
	public int UpdateMainKey(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with frame command bytes 0x25 0x74.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Update_Main_Key;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * UpdateMainKeyCMD
	 */
	final void UpdateMainKeyCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x74;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * UpdateWorkingKey
	 * 
	 * @return OK
	 */
	public int UpdateWorkingKey(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with frame command bytes 0x25 0x75.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Update_Working_Key;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * UpdateWorkingKeyCMD
	 */
	final void UpdateWorkingKeyCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x75;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * SelectWorkingKey
	 * 
	 * @param KeyType KeyIndex
	 * @return OK
	 */
	public int SelectWorkingKey(int KeyType, int KeyIndex)
	{
		// Two parameter bytes, so the length byte is 4 and the frame is 8 bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Select_Working_Key;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x04;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x76;
		// KeyType and KeyIndex are written unmasked in that order, and the CRC follows at index 7.
		ReaderCMD.CmdBuf[5] = KeyType;
		ReaderCMD.CmdBuf[6] = KeyIndex;
		ReaderCMD.CmdBuf[7] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6 + 2 - 2);
		ReaderCMD.CmdLength = 8;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}	
	
	/**
	 * LoadInitialKeyDUKPT
	 * 
	 * @return OK
	 */
	public int LoadInitialKeyDUKPT(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker; the frame uses command bytes 0x25 0x77.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Load_Initial_Key_DUKPT;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * LoadInitialKeyDUKPTCMD
	 */
	final void LoadInitialKeyDUKPTCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x77;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}		
	
	/**
	 * MagCardRead
	 * 
	 */
	public int MagCardRead(ArrayByteValue MagCardTrack)
	{
		// Uses the 0x10 command group. In synchronous mode the raw track response fills
		// MagCardTrack; GetCSW gives text for the track error codes 0x11 to 0x17.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_MagCard_Read;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x10;
		ReaderCMD.CmdBuf[4] = 0x11;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	MagCardTrack.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		MagCardTrack.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}
	
	/**
	 * PICCActivate
	 * 
	 */
	public int PICCActivate(ArrayByteValue ATQA_SAK)
	{
		// First command in the 0x35 group; synchronous mode fills ATQA_SAK with the response
		// bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_PICC_Activate;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x11;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	ATQA_SAK.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		ATQA_SAK.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}
	
	/**
	 * PICCDeactivate
	 * 
	 */
	public int PICCDeactivate()
	{
		// No output; only the status is returned or posted.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_PICC_Deactivate;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x12;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}

		return iRet;
	}
	
	/**
	 * PICCRate
	 * 
	 */
	public int PICCRate(ArrayByteValue SendRate)
	{
		// Same template with 0x35 0x13; synchronous mode fills SendRate.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_PICC_Rate;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x13;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	SendRate.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		SendRate.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}
	
	/**
	 * PICCAccess
	 * 
	 * @return OK
	 */
	public int PICCAccess(CAPDU capdu, RAPDU rapdu)
	{
		// Contactless exchange through the worker, so long CAPDUs are split like contact-card
		// ones.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_PICC_Access;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}

	/**
	 * PICCAccessCMD
	 */
	final void PICCAccessCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		// Group 0x35 with operation 0x14, in the shared frame layout.
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x14;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * MifareAuth
	 * 
	 * @return OK
	 */
	public int MifareAuth(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker; its response comes as a RAPDU in Message.obj.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Mifare_Auth;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * MifareAuthCMD
	 */
	final void MifareAuthCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x15;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}		
	
	/**
	 * MifareReadBlock
	 * 
	 * @return OK
	 */
	public int MifareReadBlock(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with operation byte 0x16.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Mifare_Read_Block;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * MifareReadCMD
	 */
	final void MifareReadCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x16;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}		
	
	/**
	 * MifareWriteBlock
	 * 
	 * @return OK
	 */
	public int MifareWriteBlock(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with operation byte 0x17.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Mifare_Write_Block;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * MifareWriteCMD
	 */
	final void MifareWriteCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x17;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * MifareIncrement
	 * 
	 * @return OK
	 */
	public int MifareIncrement(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with operation byte 0x18.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Mifare_Increment;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * MifareIncrementCMD
	 */
	final void MifareIncrementCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x18;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}		
	
	/**
	 * MifareDecrement
	 * 
	 * @return OK
	 */
	public int MifareDecrement(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker, with operation byte 0x19.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Mifare_Decrement;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * MifareDecrementCMD
	 */
	final void MifareDecrementCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x35;
		ReaderCMD.CmdBuf[4] = 0x19;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * SetPinpadMode
	 * 
	 * @return OK
	 */
	public int SetPinpadMode(int PinType, int PinStatus)
	{
		// Uses the 0x45 command group with two parameter bytes, so the length byte is 4 and the
		// frame is 8 bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;
		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Set_Pinpad_Mode;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x04;
		ReaderCMD.CmdBuf[3] = 0x45;
		ReaderCMD.CmdBuf[4] = 0x11;
		// As in SetTimeIntoPowerDown, the cast binds first and only the low byte of each argument
		// is sent.
		ReaderCMD.CmdBuf[5] = (byte)PinType & 0XFF;
		ReaderCMD.CmdBuf[6] = (byte)PinStatus & 0XFF;
		ReaderCMD.CmdBuf[7] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6 + 2 - 2);
		ReaderCMD.CmdLength = 8;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
		return iRet;
	}

	/**
	 * GetPIN
	 * 
	 */
	public int GetPIN(ArrayByteValue sPIN)
	{
		// Same template in group 0x45; synchronous mode fills sPIN with the response bytes.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_PIN;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x45;
		ReaderCMD.CmdBuf[4] = 0x12;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sPIN.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sPIN.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}

	/**
	 * GetPINBlock
	 *
	 */
	public int GetPINBlock(ArrayByteValue sPINBlock)
	{
		// Same template with 0x45 0x13; synchronous mode fills sPINBlock.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_PIN_Block;

    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x45;
		ReaderCMD.CmdBuf[4] = 0x13;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		if (myMessageHandler != null)
			return iRet;

		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}

    	sPINBlock.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sPINBlock.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}

	/**
	 * GetPINBlockWithPAN
	 * 
	 * @return OK
	 */
	public int GetPINBlockWithPAN(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker; the CAPDU data goes in frames with 0x45 0x14.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_PIN_Block_With_PAN;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	        
	/**
	 * GetPINBlockWithPANCMD
	 */
	final void GetPINBlockWithPANCMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x45;
		ReaderCMD.CmdBuf[4] = 0x14;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}		
	
	/**
	 * GetPINBlockWithPAN12
	 * 
	 * @return OK
	 */
	public int GetPINBlockWithPAN12(CAPDU capdu, RAPDU rapdu)
	{
		// Payload command through the worker; the CAPDU data goes in frames with 0x45 0x15.
		int iRet = PARAMEERROR;
		if (audio_series == null)
			return iRet;

		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_PIN_Block_With_PAN12;

		new AccessCard_Thread(capdu, rapdu).start();

		return OK;
	}
	
	/**
	 * GetPINBlockWithPAN12CMD
	 */
	final void GetPINBlockWithPAN12CMD(AudioSeries.ReaderCommand ReaderCMD, CAPDU capdu, int iOffset, int iSizeThisPackage, int iPackageIndex)
	{
		ReaderCMD.CmdLength = iSizeThisPackage + 6;
		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = iPackageIndex;
		ReaderCMD.CmdBuf[2] = iSizeThisPackage + 2;
		ReaderCMD.CmdBuf[3] = 0x45;
		ReaderCMD.CmdBuf[4] = 0x15;
		for (int i = 0; i < iSizeThisPackage; i++)
			ReaderCMD.CmdBuf[5 + i] = capdu.CAPDU[iOffset + i];
		ReaderCMD.CmdBuf[ReaderCMD.CmdLength - 1] = audio_series.CRC(ReaderCMD.CmdBuf, 0, ReaderCMD.CmdLength - 2);
	}	
	
	/**
	 * GetEMVData
	 * 
	 */
	public int GetEMVData(ArrayByteValue sStatus)
	{
		// Same template with 0x25 0x41; synchronous mode fills the given holder with the response.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Get_EMV_Data;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x41;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sStatus.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sStatus.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}	

	/**
	 * VerifyPIN
	 * 
	 */
	public int VerifyPIN(ArrayByteValue sPIN)
	{
		// Same template with 0x25 0x42; no PIN data is sent, and synchronous mode fills sPIN with
		// the response.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Verify_PIN;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x42;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}
		
    	sPIN.Value = new byte[ReaderACK.ResLength];
    	for (int i=0; i < (ReaderACK.ResLength); i++)
    		sPIN.Value[i] = (byte)(ReaderACK.ResBuf[i] & 0XFF);

		return iRet;
	}	
	
	/**
	 * ResetChip
	 * 
	 */
	public int ResetChip()
	{
		// Same template with 0x25 0x20; no output object.
		int iRet = PARAMEERROR;
		AudioSeries.ReaderCommand ReaderCMD;
		AudioSeries.ReaderResponse ReaderACK;

		if (audio_series == null)
			return iRet;
		
		if ((myMessageHandler != null) && (ProcCMD != 0))
			return iRet;

		ProcCMD = CMD_Reset_Chip;
		
    	ReaderCMD = new AudioSeries.ReaderCommand();
    	ReaderACK = new AudioSeries.ReaderResponse();

		ReaderCMD.CmdBuf[0] = 0x1B;
		ReaderCMD.CmdBuf[1] = 0x00;
		ReaderCMD.CmdBuf[2] = 0x02;
		ReaderCMD.CmdBuf[3] = 0x25;
		ReaderCMD.CmdBuf[4] = 0x20;
		ReaderCMD.CmdBuf[5] = audio_series.CRC(ReaderCMD.CmdBuf, 0, 6-2);
		ReaderCMD.CmdLength = 6;

		try
		{
			iRet = audio_series.AudioSeriesPortAccess(ReaderCMD, ReaderACK);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		if (myMessageHandler != null)
			return iRet;
		
		ProcCMD = 0;

		if (iRet != OK)
		{
			return (iRet);
		}

		return iRet;
	}

	/**
	 * Turns each hex pair into the char with that code, so "414243" becomes "ABC". Pairs made only
	 * of spaces are skipped, so "4142  43" also gives "ABC". The input length must be even.
	 */
	public String changeHexString2CharStringData(String hexstring)
	{
		String result = "";
		String substring;
		for(int i=0; i<hexstring.length(); i+=2)
		{
			substring = hexstring.substring(i, i+2);
			if(!substring.trim().equals("")){
				int data =	Integer.parseInt(substring, 16);
				char c = (char) data;
				result+=c;
			}
		}
		return result;
	}

	/**
	 * Maps result codes to text: 0 to 4 are the OK to TIMEOUT constants, 5, 6, 10 and 11 are the
	 * SW_ values, 12 is the status the worker treats specially, and 0x11 to 0x17 are track errors.
	 * Any other value gives "ERROR".
	 */
	public String GetCSW(int CSW)
	{
		String TempStr;

		if (CSW == OK)
			TempStr = "OK";
		else if (CSW == 1)
			TempStr = "Command Error";
		else if (CSW == 2)
			TempStr = "Parameter Error";
		else if (CSW == 3)
			TempStr = "CRC Error";
		else if (CSW == 4)
			TempStr = "Time-out";
		else if (CSW == 5)
			TempStr = "MagCard not swipe";
		else if (CSW == 6)
			TempStr = "Passwords not pressed";
		else if (CSW == 10)
			TempStr = "Net Paackage";
		else if (CSW == 11)
			TempStr = "Re-Send Package";
		else if (CSW == 12)
			TempStr = "Entry Sleep Mode";
        else if (CSW == 0x11)
            TempStr = "Track1 Data Error";
        else if (CSW == 0x12)
            TempStr = "Track2 Data Error";
        else if (CSW == 0x13)
            TempStr = "Track3 Data Error";
        else if (CSW == 0x14)
            TempStr = "Track1,Track2 Data Error";
        else if (CSW == 0x15)
            TempStr = "Track2,Track3 Data Error";
        else if (CSW == 0x16)
            TempStr = "Track1,Track3 Data Error";
        else if (CSW == 0x17)
            TempStr = "Track1,Track2,Track3 Data Error";
		else
			TempStr = "ERROR";

		return TempStr;
	}

	/**
	 * 设置BDK
	 * 
	 * @param strBDK BDK字符串
	 */
	public void SetBDK(String strBDK)
	{
		// Stored as given, with no format check.
		BDK = strBDK;
	}
	
	/**
	 * 获取BDK
	 */
	public String GetBDK()
	{
		return BDK;
	}
	
	/**
	 * 设置KSN
	 * 
	 * @param strKSN KSN字符串
	 */
	public void SetKSN(String strKSN)
	{
		// Stored as given, with no format check.
		KSN = strKSN;
	}
	
	/**
	 * 获取KSN
	 */
	public String GetKSN()
	{
		return KSN;
	}

	/**
	 * Two uppercase hex digits per byte with no separators, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	public byte[] parseHexStr2Byte(String hexStr) {
		// Only an empty string returns null; a null input throws. An odd trailing character is
		// dropped, so "1A2" gives {0x1A}, and any non-hex character throws NumberFormatException.
		if (hexStr.length() < 1)
			return null;
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
					16);
			// Values 0x80 to 0xFF wrap on the byte cast, e.g. "FF" is stored as -1.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/**
	 * WaitForSW
	 * 
	 * @param iWaitTime
	 * @return
	 */
	final boolean WaitForSW(int iWaitTime)
	{
	    // Polls mySW on a helper thread that checks about once per millisecond until a status
	    // appears or iWaitTime has passed. The calling thread sleeps in a loop until the helper
	    // ends, so the call blocks for the whole wait.
	    class TWaitForDataThread extends Thread
	    {
	        private int iWaitTime;
			public boolean bResult = false;

	        TWaitForDataThread(int iWaitTime)
	        {
	            this.iWaitTime = iWaitTime;
	        }

	        public void run()
	        {
	            long ll1 = 0L;
	            long ll2 = 0L;
	            // The elapsed time is measured from the helper's start, so the wait is at least
	            // iWaitTime milliseconds when no status arrives.
	            ll1 = System.currentTimeMillis();
	            do
	            {
	            	try {
	            		Thread.sleep(1L);
	            	} catch (InterruptedException e) {
	            		e.printStackTrace();
	            	}
	                ll2 = System.currentTimeMillis();
	                // Any value other than SW_NONE counts as a reply, which is why the caller
	                // resets mySW before each wait.
	                if (mySW != SW_NONE)
	                {
	                	bResult = true;
	                    return;
	                }
	            } while ((long)(ll2 - ll1) < (long)iWaitTime);
	            bResult = false;
	        }
	    }

	    TWaitForDataThread ReadThread = new TWaitForDataThread(iWaitTime);
		ReadThread.start();
	    // The helper is not interrupted, so the loop exits only after it has set bResult.
	    while (ReadThread.isAlive())
	    	try {
	    		Thread.sleep(1L);
	    	} catch (InterruptedException e) {
	    		e.printStackTrace();
	    	}

	    // True if a status word arrived before the deadline, false on timeout.
	    return ReadThread.bResult;
	}
}
