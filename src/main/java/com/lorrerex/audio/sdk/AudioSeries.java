/*
 * Drives a card reader attached through an audio channel: it opens a single shared
 * CardReaderAudioBase, starts it, synchronizes with a one-byte init handshake, then runs
 * command/response exchanges on a background thread. Outgoing commands are XOR-checksummed byte
 * frames queued on the reader. Incoming bytes arrive through ReaderMessageListener into
 * receive_queue, where WaitForData and Pool consume them. The expected order is Open, Start, Init,
 * setOnCallbackListener, Access, and finally Close. Each exchange reports exactly one final state
 * to the OnCallbackListener, apart from the sleep-mode status, which is reported without ending
 * the exchange.
 */
package com.lorrerex.audio.sdk;

import com.lorrerex.audio.app.SComboReader_DUKPT;
import com.lorrerex.audio.base.CQUEUE;
import com.lorrerex.audio.base.CardReaderAudioBase;

public class AudioSeries {
	/* ----------------------------------------------------伫列基本变数-------------------------------------------------------- */
	public static final String TAG = "AudioSeries";
	public static final int OK = 0;               //Success
	public static final int CMDERROR = 1;         //Command error
	public static final int PARAMEERROR = 2;      //Argument error
	public static final int CRCERROR = 3;         //CRC error
	public static final int TIMEOUT = 4;          //Wait time-out
	public static final int SW_NONE = 0xFFFF;
	public static final int SW_MAG_NOT_SWIPE = 5;
	public static final int SW_PASSWORD_NOT_PRESS = 6;    //没有按密码键
	public static final int SW_NEXT_PACKAGE = 10;
	public static final int SW_RESEND = 11;
	public static final int SW_ENTRY_SLEEP_MODE = 12;     //进入睡眠模式	
	private static final int CONST_INIT_VALUE = 0xAA;     //8 bit's string - 10101010
	private static final int CONST_INIT_REC_VALUE = 0xAA; //8 bit's string - 10101010
	private static final int ERROR_COUNT = 3;             //错误几次后放弃执行
	private static final int NEXTPAGE = 0;                //本次下Get Package
	private static final int RESEND = 1;                  //本次下Resend
	private static final boolean IS_DEBUG = false;
	/**
	 * When true, every pending TWaitForDataThread stops on its next check with a false result, so
	 * WaitForData returns false at once.
	 */
	public static boolean giveupAction = false;
	/* ----------------------------------------------------伫列基本变数-------------------------------------------------------- */
	private OnCallbackListener listenerAdapter = null;
	/**
	 * Static, so all AudioSeries instances share one reader; Open refuses with PARAMEERROR while
	 * it is non-null, and Close sets it back to null.
	 */
	static CardReaderAudioBase ReaderBase = null;
	/**
	 * Filled by ReaderMessageListener on the reader's callback. It is drained by Init and
	 * ReceiveThread, and emptied by every Send_CMD.
	 */
	CQUEUE receive_queue = new CQUEUE();
	private CardReaderAudioBase.OnMessageListener onMessage = new ReaderMessageListener(); 
	/**
	 * ReceiveThread rewrites this before each packet wait, based on SComboReader_DUKPT.ProcCMD.
	 */
	static int TimeOut = 5000;   //等待回应开头的超时(ms)
	static int TimeOut2 = 5000;  //等待资料及校验码的超时(ms)
	
	public int ASChangeRL = 0;   //启动时传给ReaderBase.BaseChangeRL

	/**
	 * Needs a prior successful Open. ASChangeRL is copied into the reader before Start so the
	 * reader begins with that setting.
	 */
	public int AudioSeriesPortStart() {
		if (null == ReaderBase)
			return PARAMEERROR;
		ReaderBase.BaseChangeRL = ASChangeRL;
		if(!ReaderBase.Start())
			return PARAMEERROR;
		return OK;
	}

	/************************************************************************/
	/* 初始化Card Reader                                                    */
	/* IMPORT     : null                                                    */
	/* RESULT     : 0    -> 初始化成功                                      */
	/*            : 2    -> Reader未打开                                    */
	/*            : 4    -> 初始化失败,超过3次失败                          */
	/************************************************************************/
	public int AudioSeriesPortInit() {
		int iCount = 0;
		int iRetState = OK;
		if (null == ReaderBase) {
			return PARAMEERROR;
		}
		// Each attempt sends one 0xAA byte and waits up to 2000 ms for one byte back; with
		// ERROR_COUNT 3, the third timeout or mismatch returns TIMEOUT.
		while (true) {
			Send_Init();//发送初始化伫列  
			if (!WaitForData(receive_queue, 2000, 1)) {
				if (++iCount >= ERROR_COUNT) {
					iRetState = TIMEOUT;
					break;
				} else {
					continue;
				}
			}
			int res = 0;
			try {
				res = receive_queue.Pool();
			} catch (Exception e1) {
				// A failed Pool becomes 0x00, which never matches and so counts as a failed
				// attempt.
				res = 0x00;
				e1.printStackTrace();
			}
			if (res == CONST_INIT_VALUE) {
				break;
			} else {
				if (++iCount >= ERROR_COUNT) {
					iRetState = TIMEOUT;
					break;
				} else {
					continue;
				}
			}
		}
		return iRetState;
	}


	/************************************************************************/
	/* 设定伫列方法                                                         */
	/* IMPORT     : ReaderCommand stCmd                                     */
	/* IMPORT     : ReaderResponse stReaderResArray                         */
	/* RESULT     : 0     -> 已开始接收                                     */
	/*            : 2     -> 接收失败                                       */
	/************************************************************************/
	public int AudioSeriesPortAccess(ReaderCommand stCmd,
			ReaderResponse stReaderResArray) {
		// Both an open reader and a listener are required, because the only way the thread can
		// return its result is through SendMessage.
		if (null == ReaderBase || listenerAdapter == null) {
			return PARAMEERROR;
		}
		// Returns OK as soon as the thread starts; the response and final state arrive later on
		// the listener, on that thread.
		ReceiveThread info_thread = new ReceiveThread(stCmd,
				stReaderResArray);
		info_thread.start();
		return OK;
	}

	final void SendMessage(int iRetState, ReaderResponse stReaderResArray) {
		if (listenerAdapter != null) {
			listenerAdapter.onMessage(iRetState, stReaderResArray);
		}
	}
	/************************************************************************/
	/* 打开Card Reader                                                     */
	/* IMPORT     : AudioSeriesPort stAudioSeriesPort                       */
	/* RESULT     : 0     -> 打开成功                                       */
	/*            : 2     -> 打开失败                                       */
	/************************************************************************/
	public int AudioSeriesPortOpen(AudioSeriesPort stAudioSeriesPort) {

		int iRetState = OK;
		if (null == ReaderBase) {
			ReaderBase = new CardReaderAudioBase();
			ReaderBase.setOnMessageListener(onMessage);
			try {
				ReaderBase.SetFrequency(	stAudioSeriesPort.AudioFrequency);
				ReaderBase.setAudioEnable(stAudioSeriesPort.AudioEnable);
				ReaderBase.Init();
			} catch (Exception ee) {
				iRetState = PARAMEERROR;
				// Clearing the field lets a later Open try again instead of being refused as
				// already open.
				ReaderBase = null;
			}
		} else {
			iRetState = PARAMEERROR;
		}
		return iRetState;
	}
	
	/************************************************************************/
	/* 停止Card Reader                                                     */
	/* IMPORT     : null                                                    */
	/* RESULT     : 0     -> 停止成功                                       */
	/*            : 2     -> Reader未打开                                   */
	/************************************************************************/
	public int AudioSeriesPortClose() {

		if (null == ReaderBase) {
			return PARAMEERROR;
		} else {
			// Stop runs before the field is cleared, so the running reader is halted and not just
			// dropped.
			ReaderBase.Stop();
			ReaderBase = null;
		}
		return OK;
	}

	/**
	 * 通知Reader放弃目前的动作
	 */
	final void GiveupAction() {
		ReaderCommand bcs = new ReaderCommand();
		// Frame layout is 0x1b, 0x00, count, two command bytes, then checksum; the count 0x02
		// equals the number of bytes between it and the checksum.
		bcs.CmdBuf[0] = 0x1b;
		bcs.CmdBuf[1] = 0x00;
		bcs.CmdBuf[2] = 0x02;
		bcs.CmdBuf[3] = 0x25;
		bcs.CmdBuf[4] = 0x27;
		// Checksum over bytes 0..4, for example 0x1b^0x00^0x02^0x25^0x27 = 0x1b.
		bcs.CmdBuf[5] = CRC(bcs.CmdBuf, 0, (4));
		bcs.CmdLength = 6;
		Send_CMD(bcs);
	}

	/**
	 * 向Reader要下一页资料或要求重送
	 * 
	 * @param iPackageNo NEXTPAGE或RESEND
	 */
	final void GetNextPackage(int iPackageNo) {
		ReaderCommand bcs = new ReaderCommand();
		bcs.CmdLength = 7;
		bcs.CmdBuf[0] = 0x1b;
		bcs.CmdBuf[1] = 0x00;
		bcs.CmdBuf[2] = 0x03;
		bcs.CmdBuf[3] = 0x25;
		bcs.CmdBuf[4] = 0x26;
		// NEXTPAGE (0) asks for the following page, RESEND (1) asks for the last one again; the
		// count of 0x03 includes this byte.
		bcs.CmdBuf[5] = (byte) iPackageNo;
		bcs.CmdBuf[6] = CRC(bcs.CmdBuf, 0, (5));
		Send_CMD(bcs);
	}

	/**
	 * Reader开启第一次讯号校正.
	 */
	private void Send_Init() {
		ReaderCommand stCmd = new ReaderCommand();
		stCmd.CmdLength = 1;
		for (int i = 0; i < stCmd.CmdLength; i++) {
			// Sends the single value 0xAA that Init waits to see echoed.
			stCmd.CmdBuf[i] = CONST_INIT_REC_VALUE;
		}
		Send_CMD(stCmd);
	}
	/**
	 * 将指令送到传送伫列交由传送执行绪发送
	 * 
	 * @param funReader
	 */
	final void Send_CMD(final ReaderCommand funReader) {
		// All queues are emptied first so leftover bytes from an earlier exchange are not read as
		// the reply to this command.
		receive_queue.Clear();
		ReaderBase.ClearCommandQueue();
		ReaderBase.ClearReceiveData();
		ReaderBase.AddCommandQueue(funReader.CmdBuf, funReader.CmdLength);
	}

	/**
	 * 清除指令
	 */
	public void Clear_CMD() {
		ReaderBase.ClearCommandQueue();
		ReaderBase.ClearReceiveData();
	}

	/**
	 * 对iValue[iStartValue..iEndValue]做异或校验
	 * 
	 * @param iValue
	 * @param iStartValue
	 * @param iEndValue
	 * @return 校验值(byte范围)
	 */
	public int CRC(int[] iValue, int iStartValue, int iEndValue) {
		int iCount = iStartValue;
		int crc = 0x00;
		// Both ends are inclusive, so CRC(buf, 0, 4) XORs five entries.
		for (iCount = iStartValue; iCount <= iEndValue; iCount++) {
			crc ^= iValue[iCount];
		}
		return ((byte) (crc & 0xFF));
	}

	/**
	 * 等待伫列中至少有data_len个资料，逾时或放弃时返回false
	 * 
	 * @param funReader_queue
	 * @param iWaitTime
	 * @param data_len
	 */
	final boolean WaitForData(final CQUEUE funReader_queue, final int iWaitTime, final int data_len){
		TWaitForDataThread wait_thread = new TWaitForDataThread(funReader_queue, iWaitTime, data_len);
		wait_thread.start();
		// Loops until the waiter thread ends, so the caller blocks for up to iWaitTime ms.
		while(wait_thread.isAlive()){
			
		}
		return wait_thread.bResult;
	}
	
	/******************************************************************************/
	/*****************************消息处理广播执行绪*******************************/
	/*****************************************************************************/
	private class ReceiveThread extends Thread{

		private ReaderCommand readercmd;
		private ReaderResponse readerres;
		public int iRetState = PARAMEERROR;
		public ReceiveThread(ReaderCommand readercmd,
				ReaderResponse readerres){
			this.readercmd = readercmd;
			this.readerres = readerres;
		}
		
		public void run() {  
			int iCount = 0;
			int iCmdTemp = 0;
			int iLength = 0;
			int iCRC=0xFFFFFFFF;
			int iCRCCurrent = 0xFFFFFFFF;
			int iStatus = 0xFFFFFFFF;
			int iReaderCRC = 0;
			int iCurData1 = 0;
			int[] iChars = null;
			Send_CMD(readercmd);	
			readerres.ResLength = 0;
			while (true) {
				// 0x17 waits 15000 ms, 0x22, 0x25 and 0x27 wait 120000 ms, and any other value
				// waits 5000 ms for the packet header.
				if (SComboReader_DUKPT.ProcCMD == 0x17) {

					TimeOut = 15000;
				} else if (SComboReader_DUKPT.ProcCMD == 0x22) {

					TimeOut = 120000;
				}else if (SComboReader_DUKPT.ProcCMD == 0x25) {

					TimeOut = 120000;
				}else if (SComboReader_DUKPT.ProcCMD == 0x27) {

					TimeOut = 120000;
				}else{
					
					TimeOut = 5000;
				}
				// The header is four bytes: 0x1C, page byte, data length, status.
				if (!WaitForData(receive_queue, TimeOut, 4)) {//接收讯号开始传输有4位，正常是等于4的

					// iCount counts failures within the current page; reaching ERROR_COUNT (3)
					// ends the exchange.
					if (++iCount >= ERROR_COUNT) {

						iRetState = PARAMEERROR;
						SendMessage(iRetState, readerres);
						break;
					}
					// For 0x17 a header timeout is not retried: the reader is told to abort and
					// TIMEOUT is reported.
					if (SComboReader_DUKPT.ProcCMD == 0x17) {

						GiveupAction();

						iRetState = TIMEOUT;
						SendMessage(iRetState, readerres);
						break;
					}
					GetNextPackage(RESEND);
					continue;
				}
				try {
					iCmdTemp = receive_queue.Pool();//接收讯号的第1位是CMD
				} catch (Exception e) {

					iCmdTemp = 0x00;
					e.printStackTrace();
				}
				// Any first byte other than 0x1C is treated as a bad packet and re-requested.
				if (iCmdTemp != 0x1C) {
					if (++iCount < ERROR_COUNT) {

						GetNextPackage(RESEND);
						continue;
					}
					iRetState = PARAMEERROR;
					SendMessage(iRetState, readerres);
					break;
				}

				try {
					iLength = receive_queue.Pool();
				} catch (Exception e2) {
					iLength = 0x00;
					e2.printStackTrace();
				}
				// The low and high nibbles are compared later. For example, 0x12 gives 2 and 1,
				// which differ, so another page is requested; 0x22 gives 2 and 2, so this is the
				// last page.
				int isLen = iLength & 0xF;
				int ieLen = (iLength >> 4);	//低4位与高4位分开比较，不同时还有下一页

				try {
					iCurData1 = receive_queue.Pool();//资料长度(含状态位)
				} catch (Exception e3) {
					iCurData1 = 0x00;
					e3.printStackTrace();
				}

				try {
					iStatus = receive_queue.Pool();
				} catch (Exception e3) {
					iStatus = 0xFFFFFFFF;
					e3.printStackTrace();
				}

				// Running XOR over every received byte; with the checksum byte included, a correct
				// packet XORs to zero.
				iCRC = iCmdTemp;              //iCmdTemp=CMD讯号
				iCRC ^= iCurData1;
				iCRC ^= iLength;
				iCRC ^= iStatus;

				iChars = null;
				// The length counts the status byte, so 1 or less means no data bytes follow. For
				// example, length 5 means status plus 4 data bytes.
				if (iCurData1 >= 2){

					iReaderCRC = iCurData1 - 1;

					if (!WaitForData(receive_queue, TimeOut2, iReaderCRC)) {

						if (++iCount >= ERROR_COUNT) {

							iRetState = PARAMEERROR;
							SendMessage(iRetState, readerres);
							break;
						}
						GetNextPackage(RESEND);
						continue;
					}
					iChars = new int[iReaderCRC];
					for (int m = 0; m < iReaderCRC; m++) {

						try {
							iCurData1 = receive_queue.Pool();
						} catch (Exception e1) {
							iCurData1 = 0x00;
						}
						iChars[m] = iCurData1;

						iCRC ^= iCurData1;
					}
				}
				if (!WaitForData(receive_queue, TimeOut2, 1)) {//最后1位是校验码

					if (++iCount < ERROR_COUNT) {

						GetNextPackage(RESEND);
						continue;
					}
					iRetState = CRCERROR;
					SendMessage(iRetState, readerres);
					break;
				}
				try {
					iCRCCurrent = receive_queue.Pool();
				} catch (Exception e1) {
					iCRCCurrent = 0xFFFFFFFF;
					e1.printStackTrace();
				}

				// For example, header 0x1C, 0x11, 0x01, 0x00 XORs to 0x0C, so a valid checksum
				// byte is 0x0C and the total becomes 0.
				iCRC ^= iCRCCurrent;

				if (iCRC != 0) {
					if (++iCount < ERROR_COUNT) {

						GetNextPackage(RESEND);
						continue;
					}
					iRetState = CRCERROR;
					SendMessage(iRetState, readerres);
					break;
				}
				if (iChars != null) {

					// Data is appended across pages into ResBuf; a page that would pass its 1024
					// slots ends the exchange instead of overflowing.
					if (iChars.length > readerres.ResBuf.length - readerres.ResLength) {
						iRetState = PARAMEERROR;
						SendMessage(iRetState, readerres);
						break;
					}
					for (int k = 0; k < iChars.length; k++) {

						readerres.ResBuf[readerres.ResLength + k] = iChars[k];
					}
					readerres.ResLength += iChars.length;
				}
				// These statuses end the exchange and are passed to the listener unchanged, along
				// with whatever data has been gathered so far.
				if (iStatus == CMDERROR || iStatus == PARAMEERROR
						|| iStatus == CRCERROR || iStatus == TIMEOUT
						|| iStatus == SW_MAG_NOT_SWIPE || iStatus == SW_PASSWORD_NOT_PRESS
						|| iStatus == SW_NEXT_PACKAGE || iStatus == SW_RESEND) {

					iRetState = iStatus;
					SendMessage(iRetState, readerres);
					break;
				}
				
				// Sleep mode is reported but does not break, so the loop goes on to wait for
				// another packet.
				if(iStatus == SW_ENTRY_SLEEP_MODE){
					
					iRetState = iStatus;
					SendMessage(iRetState, readerres);
				} else if (iStatus == OK) {
					// A page is done, so the failure count restarts for the next one.
					if (isLen != ieLen) {//还有下一页，继续向Reader要资料
						iCount = 0;
						GetNextPackage(NEXTPAGE);
						continue;
					}
					iRetState = iStatus;
					SendMessage(iRetState, readerres);
					break;
				} else {
					// An unlisted status, including -1 from a failed Pool, counts as a failure and
					// is re-requested.
					iCount++;
					if (iCount >= ERROR_COUNT) {
						iRetState = PARAMEERROR;
						SendMessage(iRetState, readerres);
						break;
					} else {
						GetNextPackage(RESEND);
						continue;
					}
				}

			}
		}
	}
	
	private class TWaitForDataThread extends Thread{

		private int iWaitTime;
		private int data_len;
		private CQUEUE in;
		public boolean bResult = false;
		public TWaitForDataThread(final CQUEUE funReader, final int iTime, final int data_len){
			in = funReader;
			this.iWaitTime = iTime;
			this.data_len = data_len;
		}
		
		public void run() {  
			long StartTime = System.currentTimeMillis();
			while(true){
				try {
					// Success as soon as enough bytes are queued; an exception from the queue
					// counts as failure.
					if(in.getDataSize() >= data_len){
						bResult = true;
						break;
					}
				} catch (Exception e) {
					bResult = false;
					break;
				}
				// Checked only after the size test, so data that is already queued wins over a
				// timeout.
				if((System.currentTimeMillis() - StartTime) >= iWaitTime || giveupAction){
					bResult = false;
					break;
				}
			}
		}
	}
	
	private class ReaderMessageListener implements CardReaderAudioBase.OnMessageListener {

		@Override
		public void onMessage(int what, int arg1, int arg2, String msg) {

			switch (what) {
			
			case 3: // 收到音频资料
				
				// On message 3, every byte the reader holds is moved into receive_queue; the first
				// exception stops the drain.
				while(ReaderBase.HaveReceiveData()){

					try {
						receive_queue.Add(ReaderBase.PoolReceiveData());
					} catch (Exception e) {
						return;
					}
				}
				break;
						
			}
		}

	}

	public void setOnCallbackListener(OnCallbackListener listener) {
		this.listenerAdapter = listener;
	}

	/**
	 * Open reads only AudioFrequency and AudioEnable from this.
	 */
	public static class AudioSeriesPort {
		
		public int PortNum = 0;//audio0

		public int AudioFrequency = 1;

		public float AudioVolume = 1.0f;// Audio音量
		public boolean AudioEnable = true;

		public int Timeout = 5000;// ms
		public int MaxByteInterval = 0;// ms
		public int MinByteInterval = 0;// ms
		
		public ProtocolType ProtocolType = AudioSeries.ProtocolType.Manchester;//default:Manchester
					
		@Override
		public AudioSeriesPort clone(){
			AudioSeriesPort stPort = new AudioSeriesPort();
			stPort.PortNum = this.PortNum;
			stPort.AudioFrequency = this.AudioFrequency;
			stPort.AudioVolume = this.AudioVolume;
			stPort.AudioEnable = this.AudioEnable;
			stPort.ProtocolType = this.ProtocolType;
			stPort.Timeout = this.Timeout;
			stPort.MaxByteInterval = this.MaxByteInterval;
			stPort.MinByteInterval = this.MinByteInterval;
			return stPort;
		}
		
	}

	public interface OnCallbackListener {
		public void onMessage(int iRetState, ReaderResponse stReaderRes);
	}

	public enum ProtocolType {
		Manchester, FSK
	}

	/**
	 * CmdLength tells Send_CMD how many leading entries of the 1024-slot buffer to send.
	 */
	public static class ReaderCommand {

		public int CmdLength = 0;

		public int[]  CmdBuf = new int [1024];
		
	}

	/**
	 * ReceiveThread resets ResLength to 0 and then appends page data after it.
	 */
	public static class ReaderResponse {

		public int ResLength = 0;

		public int[]  ResBuf = new int [1024];
	  
	}

}
