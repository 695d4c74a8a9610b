/*
 * Sends bytes to a peer as square-wave audio and decodes bytes sent back through the microphone.
 * Callers queue command bytes, call Init to build the AudioRecord/AudioTrack pair, then call Start
 * to launch one output thread and one input thread. The output thread turns each batch of queued
 * commands into a Manchester-coded sample stream, plays it as stereo, and sets AudioReceiveCount
 * so the input thread starts reading. The input thread converts the recorded samples into half-bit
 * levels, decodes them into bytes on Decode_qeueue, and tells the listener when a byte is done.
 * Stop waits for both threads, which release the audio objects, so Init must run again before the
 * next Start.
 */
package com.lorrerex.audio.base;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorrerex.audio.sdk.AudioSeries.ProtocolType;

public class CardReaderAudioBase {
	public static final String TAG = "CardReaderAudioBase";
	
	/**
	 * Gates every Log.v call in the decoder; it is static, so it applies to all instances.
	 */
	static boolean IS_DEBUG = false;
	
	/**
	 * Lower bounds on the buffer sizes: the platform minimum is raised to these when it is
	 * smaller.
	 */
	private static final int OUT_MINI_ARRAY_SIZE = 32768;
	private static final int IN_MINI_ARRAY_SIZE = 100000;
	
	/**
	 * SYNC_COUNT is the number of (V_N, V_P) half-bit pairs written before a batch. SYNC_MIN_COUNT
	 * is the number of consecutive (0,1) pairs the decoder needs to see before it looks for a
	 * start bit.
	 */
	private static final int SYNC_COUNT = 8;
	private static final int SYNC_MIN_COUNT = 8;
	private static final int CYCLE_TIME = 4;
	/**
	 * Number of idle half-bit runs at V_P after a batch: 8 × 5 = 40 samples at the default
	 * half-bit time.
	 */
	private static final int END_OF_FRAME = 8;

	private static final int audio_in_audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private static final int audio_in_channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	private static final int audio_out_audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private static final int audio_out_channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;

	private static int audio_in_frequency = 44100;

	private static int audio_out_frequency = 44100;
	
	/**
	 * Value the output thread writes into AudioReceiveCount after it plays a buffer that held
	 * data. The input thread then performs up to this many reads that yield no byte.
	 */
	private final int CONST_AudioReceiveCount = 2;
	
	CQUEUE command_queue = new CQUEUE();
	
	public final int MSG_GETDATA = 1;
	public final int MSG_MESSAGE = 2;
	public final int MSG_RECEIVE_DONE = 3;
	/**
	 * Only GenSineWave reads this flag; when it is false, the generated samples are 0.
	 */
	boolean R_AudioEnable = true;
	private CIN_Thread myInThread = null;
	private COUT_Thread myOutThread = null;
	CQUEUE Decode_qeueue = new CQUEUE();
	private ProtocolType FMProtocolType;		
	
	private float MaxVolume = 1f;
	
	/**
	 * V_P and V_N are static, so setInvSQUARE swaps them for every instance. With the default
	 * values, V_P (negative) decodes as level 1 and V_N as level 0.
	 */
	static short  V_P = -0x7fff;
	static short  V_N = 0x7fff;
	private static final short V_IDLE = 0;
	private static final short V_ZERO = 0;
	
	
	
	/**
	 * Samples per bit at the 44100 Hz rate; a half-bit is 5 samples, which gives 4410 bits per
	 * second.
	 */
	static int	   ONE_BIT_TIME = 10;
	static int     HALF_BIT_TIME = (ONE_BIT_TIME / 2);
	static int	   ONE_BIT_TIME_IN = 10;
	static int     HALF_BIT_TIME_IN = (ONE_BIT_TIME_IN / 2);
	/**
	 * A run length within HALF_BIT_TIME_IN ± TOLERANCE_TIME, that is 3..7 samples, still counts as
	 * one half-bit.
	 */
	static int     TOLERANCE_TIME = 2;
	
	public AudioTrack audioOut;
	int out_buffer_size;
	short[] out_buffer;
	public AudioRecord audioIn;
	/**
	 * Shared by both threads and therefore volatile. The output thread sets it to 2 after sending;
	 * the input thread reads audio only while it is above 0 and counts it down.
	 */
	volatile int AudioReceiveCount = 0;
	int in_buffer_size;
	short[] in_buffer;
	/**
	 * Queue of output samples, each half-bit repeated HALF_BIT_TIME times. It is allocated in Init
	 * with out_buffer_size capacity.
	 */
	CQUEUE manchester_encode_qeueue;
	
	
	private boolean is_inv = false;

	/**
	 * Captures V_P when the class initializes, so later setInvSQUARE calls do not change the sine
	 * amplitude.
	 */
	static final double SINE_VSS = V_P;
	double SineWave_PARAM = 0.5;

	// Left: 0, Right: 1
	public int BaseChangeRL = 0;

	/**
	 * Current level for FSK_Encode; it is negated at each transition and keeps its value between
	 * calls.
	 */
	short samval = -0x7fff;

	/**
	 * Minimum absolute sample value the decoder accepts. Decode_Manchester resets it on every pass
	 * according to Build.MODEL, choosing 2000, 3000, 5000 or 6000.
	 */
	short AVG_V = 2000;
	private OnMessageListener listenerAdapter = null;
	private Handler mDataHandler = null;
	
	/**
	 * When readMODEL equals Build.MODEL, or frequency is true, the decoder uses the mirrored
	 * start, data and stop patterns. A null readMODEL never matches, because
	 * equalsIgnoreCase(null) returns false.
	 */
	public static String readMODEL = null;
	public static boolean frequency = false;
	
	public CardReaderAudioBase(){
	}
	
	/**
	 * Posts a message to the data handler with what 0 and arg1 set to type; it does nothing when
	 * no handler is set.
	 */
	private void NotifyDataReady(int type){
		if(this.mDataHandler != null){
			Message msg = mDataHandler.obtainMessage(0, type, 0);
			this.mDataHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The listener receives type, cmd and len, and an empty string in place of obj.
	 */
	final void SendMessage(int type, int cmd, int len, Object obj) {
		if (listenerAdapter != null)
			listenerAdapter.onMessage(type, cmd, len, "");
	}
	
	public void AddCommandQueue(int n){
		command_queue.Add(n);
	}
	
	public void AddCommandQueue(int []data){
		command_queue.Add(data,data.length );
	}
	
	public void AddCommandQueue(int []data, int data_len){
		command_queue.Add(data, data_len);
	}

	public void ClearCommandQueue(){
		command_queue.Clear();
	}
	
	public void ClearReceiveData(){
		Decode_qeueue.Clear();
	}
	
	public int GetReceiveSize(){
		return Decode_qeueue.getDataSize();
	}
	
	public boolean HaveReceiveData(){
		return Decode_qeueue.HasData();
	}
	
	/**
	 * Must run before Start, because Start returns false while audioIn or audioOut is null. This
	 * method allocates both arrays, the encode queue and both audio objects.
	 */
	public void Init() {
		int MinBufferSize;

		in_buffer_size = AudioRecord.getMinBufferSize(audio_in_frequency,
				audio_in_channelConfiguration, audio_in_audioEncoding);
		if (in_buffer_size < IN_MINI_ARRAY_SIZE) {
			in_buffer_size = IN_MINI_ARRAY_SIZE;
		}

		out_buffer_size = AudioTrack.getMinBufferSize(audio_out_frequency,
				audio_out_channelConfiguration, audio_out_audioEncoding);
		if (out_buffer_size < OUT_MINI_ARRAY_SIZE) {
			out_buffer_size = OUT_MINI_ARRAY_SIZE;
		}

		// round the output buffer up to a multiple of 4
		MinBufferSize = out_buffer_size / 4;
		if (out_buffer_size % 4 > 0)
			MinBufferSize += 1;
		// Example: 32770 gives 8192 with remainder 2, so the size becomes 8193 × 4 = 32772. The
		// default 32768 stays unchanged. The even size keeps i+1 inside the array in
		// Fill_DataToBuffer.
		out_buffer_size = MinBufferSize * 4;
		
		manchester_encode_qeueue = new CQUEUE(out_buffer_size);

		// The same in_buffer_size value serves as the short array length and as the byte size
		// passed to AudioRecord below.
		in_buffer = new short[in_buffer_size];
		out_buffer = new short[out_buffer_size];

		audioIn = new AudioRecord(MediaRecorder.AudioSource.MIC,
				audio_in_frequency, audio_in_channelConfiguration,
				audio_in_audioEncoding, in_buffer_size);

		audioOut = new AudioTrack(AudioManager.STREAM_MUSIC,
				audio_out_frequency, audio_out_channelConfiguration,
				audio_out_audioEncoding, out_buffer_size, AudioTrack.MODE_STREAM);
		
		// Sets both channels to full gain (1.0).
		audioOut.setStereoVolume(MaxVolume, MaxVolume);
	}
	
	public int PoolCommandQueue() throws Exception{
		return command_queue.Pool();
	}
	
	public int PoolReceiveData() throws Exception{
		return Decode_qeueue.Pool();
	}
	
	/**
	 * Index 1 selects 0.5, which gives a period of 4 frames in GenSineWave. Any other index
	 * selects 1.0, a period of 2 frames. getFrequency maps these back to 1 and 2.
	 */
	public void SetFrequency(int idx) {
		switch (idx) {
		case 1:
			SineWave_PARAM = 0.5;
			break;
		default:
			SineWave_PARAM = 1.0;
			break;
		}
	}
	
	/**
	 * Swaps which polarity encodes V_P and V_N in all later output. Samples already queued keep
	 * their values.
	 */
	public void setInvSQUARE(boolean b){
		is_inv = b;
		
		if(is_inv){
			V_P = 0x7fff;
			V_N = -0x7fff;
		}else{
			V_P = -0x7fff;
			V_N = 0x7fff;
		}
		
	}
	
	/**
	 * Threads are created only when their field is null, so calling Start again while they run
	 * starts nothing new.
	 */
	public boolean Start() {
		if(audioOut == null || audioIn == null)
			return false;
		// Raises the priority of the calling thread, not of the worker threads.
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
		if(myInThread == null){
			myInThread = new CIN_Thread(this);
			myInThread.start();
		}
		if(myOutThread == null){
			myOutThread = new COUT_Thread(this);
			myOutThread.start();
		}
		return true;
	}

	/**
	 * Requires a prior successful Start, because it calls Stop on both threads directly. It spins
	 * until each thread's run() returns, and those run() methods stop, release and null audioIn
	 * and audioOut.
	 */
	public void Stop(){
		myInThread.Stop();
		myOutThread.Stop();
		while(myInThread.isAlive());
		while(myOutThread.isAlive());
		myInThread = null;
		myOutThread = null;
	}
	
	public boolean getAudioEnable(){
		return this.R_AudioEnable;
	}
	
	public Handler getDataHandle(){
		return this.mDataHandler;
	}
	
	public CQUEUE getDecodeQueue(){
		return this.Decode_qeueue;
	}
	
	public int getFrequency(){
		return (SineWave_PARAM == 0.5 ? 1 : 2);
	}
	
	public boolean getInvSQUARE(){
		return this.is_inv;
	}
	
	public ProtocolType getProtocolType() {
		return FMProtocolType;
	}
	
	public void setAudioEnable(boolean b){
		R_AudioEnable = b;
	}
	
	public void setDataHandle(Handler data_handle){
		mDataHandler = data_handle;
	}
	
	public void setOnMessageListener(OnMessageListener listenerAdapter){
		this.listenerAdapter = listenerAdapter;
	}
	
	public void setProtocolType(ProtocolType type) {
		FMProtocolType = type;
	}
	
	public interface OnMessageListener {
		public void onMessage(int type, int cmd, int len, String obj);
	}
	
	/**
	 * Reads the microphone only while AudioReceiveCount is above 0, then hands each buffer to
	 * Decode_Manchester.
	 */
	class CIN_Thread extends Thread {
		
		private volatile boolean bStop = false;
		final CardReaderAudioBase owner;
		private CDecodeManchester decodeManchester;
		private int Save_SampleValue;
		private int SampleValue;
		private int SampleCount;
		
		public CIN_Thread(CardReaderAudioBase owner){
			this.owner = owner;
			decodeManchester = new CDecodeManchester(this);
			Save_SampleValue = -1;
			SampleValue = -1;
			SampleCount = 0;
			this.setPriority(Thread.MAX_PRIORITY);
		}
		
		/**
		 * Turns the buffer into half-bit levels by measuring run lengths. Positive samples give
		 * level 0 and negative samples give level 1. Samples below AVG_V in magnitude are skipped
		 * and leave the run count unchanged. The method returns whether this pass completed a
		 * byte.
		 */
		private boolean Decode_Manchester(int input_v_size, boolean isNewFrame) {
			if(Build.MODEL.equalsIgnoreCase("GT-I9100") || Build.MODEL.equalsIgnoreCase("GT-N7100"))
				owner.AVG_V = 3000;
			else{
				if(Build.MODEL.equalsIgnoreCase("SM-N9002") || Build.MODEL.equalsIgnoreCase("Lenovo S650"))
					owner.AVG_V = 5000;
			    else if(Build.MODEL.equalsIgnoreCase("I110s"))
				    owner.AVG_V = 6000;
			    else
				    owner.AVG_V = 2000;
			}
				
			// Run tracking restarts with every buffer, so a run never continues across two reads.
			// Decoder state persists unless isNewFrame is true.
			Save_SampleValue = -1;
			SampleValue = -1;
			SampleCount = 0;

			if(IS_DEBUG){
				Log.v("Decode_Manchester()", String.format(
						"<<<begin>>> length = %d", input_v_size));
			}
			if (isNewFrame) {
				decodeManchester.Clear();
			}
			// Reset so the return value reflects only the bytes finished in this buffer.
			decodeManchester.isDecodeProc = false;
			for (int i = 0; i < input_v_size; i++) {

				short value = owner.in_buffer[i];
				if (Math.abs(value) >= owner.AVG_V) {
		
					SampleValue = value >= 0 ? 0 : 1;
					
					// On one device model the half-bit time becomes 20 and the tolerance 5. The
					// tolerance is static and is not restored afterwards.
					if(Build.MODEL.equalsIgnoreCase("LT22i")){
						HALF_BIT_TIME_IN = 20;
						TOLERANCE_TIME = 5;
					}else{
						HALF_BIT_TIME_IN = (ONE_BIT_TIME_IN / 2);	
					}

					if (SampleValue != Save_SampleValue) {
						// At a level change, a run of 3..7 samples yields one half-bit of the old
						// level. The first change after a reset yields nothing, because the count
						// is still 0.
						if (SampleCount >= (HALF_BIT_TIME_IN - TOLERANCE_TIME) && SampleCount <= (HALF_BIT_TIME_IN + TOLERANCE_TIME)) {
							decodeManchester.Add(Save_SampleValue);
		
							
					}
					Save_SampleValue = SampleValue;
					SampleCount = 1;
					}else {
						SampleCount++;
						// A steady run emits a half-bit at every 5th sample. A run of 10 emits two
						// half-bits, and its 0 count at the next change adds nothing. A run of 7
						// emits one half-bit at sample 5, and the leftover count of 2 is dropped.
						if (SampleCount == HALF_BIT_TIME_IN) {
							decodeManchester.Add(SampleValue);
							
							SampleCount = 0;
							
						}
					}
		
					}
			}

			// isDecodeDone is cleared only by Clear. Once a frame has produced a byte, every later
			// pass in that frame also sends MSG_RECEIVE_DONE.
			if (decodeManchester.getIsDecodeDone()) {
				owner.SendMessage(owner.MSG_RECEIVE_DONE, 0, 0, null);
				if(IS_DEBUG){
					Log.v("Decode_Manchester()",
							"***MSG_RECEIVE_DONE");
				}
			}
			if(IS_DEBUG){
				Log.v("Decode_Manchester()", "decode string = "
						+ decodeManchester.ManchesterToString());
			}
			if(IS_DEBUG){
				Log.v("Decode_Manchester()", String.format("<<<end>>>"));
			}
			
			// True once any byte has been decoded from this buffer; run() uses this to keep
			// reading.
			return decodeManchester.isDecodeProc;
		}
		
		public void Stop(){
			bStop = true;
		}

		@Override
		public void run(){
			
			int input_v_size;
			
			boolean isNewFrame;
			
			isNewFrame = true;
			owner.audioIn.startRecording();
			while(!bStop){
	 			// After a send, the count is 2, so up to two reads without a byte occur. A read
	 			// that yields a byte sets the count to 1, so one more read follows.
	 			if(owner.AudioReceiveCount > 0){
	 				
					// read returns a count of shorts. A negative error code makes the decode loop
					// run zero times, and the pass counts as empty.
					input_v_size = owner.audioIn.read(owner.in_buffer, 0,owner.in_buffer_size); 	
					
					if(this.Decode_Manchester(input_v_size, isNewFrame)){
						owner.AudioReceiveCount = 1;
						isNewFrame = false;
					}else{
						owner.AudioReceiveCount--;
						isNewFrame = false;
					}
				}else{
					// While idle, the next active read starts a fresh frame, so a partly decoded
					// byte from the last exchange is discarded.
					isNewFrame = true;
					
				}
				
			}
			// Releases the recorder and nulls audioIn, so Start fails until Init runs again.
			owner.audioIn.stop();
			owner.audioIn.release();
			owner.audioIn = null;
		}
		
		/**
		 * State machine over half-bit pairs with four stages: sync, start bit, 8 data bits sent
		 * most significant bit first, then stop bit. A completed byte goes to the owner's
		 * Decode_qeueue.
		 */
		class CDecodeManchester {
			
			final CIN_Thread cinThread;
			private CQUEUE manchester_decode_qeueue;
			
			
			private boolean isDecodeDone;
			private boolean isSyncCome;
			private boolean isStartBit;
			private boolean isStopBit;
			public boolean isDecodeProc;
			public boolean isDataBit1;
			public boolean isDataBit0;
			
			private int SyncCount;
			private int bitCount;
			private int byteValue;
			
			private int bit1;
			private int bit2;
			
			private int valueCount;
			
			private int []buffer;
			
			public CDecodeManchester(CIN_Thread cinthread){
				
				this.cinThread = cinthread;
				
				isDecodeDone = false;
				isSyncCome = false;
				isStartBit = false;
				isStopBit = false;
				isDecodeProc = false;
				isDataBit1 = false;
				isDataBit0 = false;
				
				SyncCount = 0;
				bitCount = 0;
				byteValue = 0;
				bit1 = 0;
				bit2 = 0;
				valueCount = 0;
				
				buffer = new int[2];
				
				// Keeps every half-bit for ManchesterToString. Clear empties it at each new frame.
				manchester_decode_qeueue = new CQUEUE(cinthread.owner.in_buffer_size);
				
			}

			public void Add(int value){
				
				
				manchester_decode_qeueue.Add(value);
				
				// Pairs half-bits two at a time. Setting buffer[0] = buffer[1] with valueCount = 1
				// drops the older half, so a pair that does not match slides alignment by one
				// half-bit.
				buffer[valueCount] = value;
				valueCount++;
				if (valueCount >= 2){
					valueCount = 0;			
					bit1 = buffer[0] == 1 ? 1 : 0;
					bit2 = buffer[1] == 1 ? 1 : 0;
					
					if (!isSyncCome){
							
							// Only (0,1) pairs count toward sync, and any other pair restarts the
							// count. After 8 in a row, sync holds until Clear, even across later
							// bytes.
							if (bit1 == 0 && bit2 == 1)
								SyncCount++;
							else{
								SyncCount = 0;
								buffer[0] = buffer[1];
								valueCount = 1;
							}
					isSyncCome = (SyncCount == SYNC_MIN_COUNT);
					if(IS_DEBUG){
						if (isSyncCome)
							Log.v("Decode_Manchester()", "isSyncCome = true");
					}
							
					}else 
					if (!isStartBit) {	
						
// The start pattern is (0,1) for the listed models or when readMODEL/frequency matches. Otherwise
// it is (1,0), which with the default polarity is what Manchester_Encode writes as V_P, V_N.
if(Build.MODEL.equalsIgnoreCase(readMODEL) || frequency|| Build.MODEL.equalsIgnoreCase("GT-I9000") || Build.MODEL.equalsIgnoreCase("GT-I9300") || Build.MODEL.equalsIgnoreCase("GT-I9305") || Build.MODEL.equalsIgnoreCase("GT-I9300T") || Build.MODEL.equalsIgnoreCase("GT-I9305N") || Build.MODEL.equalsIgnoreCase("GT-I9305T") || Build.MODEL.equalsIgnoreCase("GT-I9308") || Build.MODEL.equalsIgnoreCase("GT-I9082") || Build.MODEL.equalsIgnoreCase("HTC Rhyme S510b") || Build.MODEL.equalsIgnoreCase("Nexus S") || Build.MODEL.equalsIgnoreCase("HTC Desire") || Build.MODEL.equalsIgnoreCase("Nexus one") || Build.MODEL.equalsIgnoreCase("GT-N7100"))
{
						isStartBit = bit1 == 0 && bit2 == 1;
}			

else isStartBit = bit1 == 1 && bit2 == 0;

							if (!isStartBit){
								buffer[0] = buffer[1];
								valueCount = 1;
							}else
								byteValue = 0;
					}else if (bitCount < 8){
// Example in the default mapping: the pairs (1,0),(0,1),(1,0),(0,1),(0,1),(1,0),(0,1),(1,0) shift
// in 1,0,1,0,0,1,0,1, which is 0xA5.
if(Build.MODEL.equalsIgnoreCase(readMODEL) || frequency || Build.MODEL.equalsIgnoreCase("GT-I9000") || Build.MODEL.equalsIgnoreCase("GT-I9300") ||  Build.MODEL.equalsIgnoreCase("GT-I9305") || Build.MODEL.equalsIgnoreCase("GT-I9300T") || Build.MODEL.equalsIgnoreCase("GT-I9305N") || Build.MODEL.equalsIgnoreCase("GT-I9305T") || Build.MODEL.equalsIgnoreCase("GT-I9308") || Build.MODEL.equalsIgnoreCase("GT-I9082") || Build.MODEL.equalsIgnoreCase("HTC Rhyme S510b") || Build.MODEL.equalsIgnoreCase("Nexus S") || Build.MODEL.equalsIgnoreCase("HTC Desire") || Build.MODEL.equalsIgnoreCase("Nexus one") || Build.MODEL.equalsIgnoreCase("GT-N7100"))
{
						isDataBit1 = bit1 == 0 && bit2 == 1;
						isDataBit0 = bit1 == 1 && bit2 == 0;
}
else{
						isDataBit1 = bit1 == 1 && bit2 == 0;
						isDataBit0 = bit1 == 0 && bit2 == 1;
}
						
						if (isDataBit1){
							byteValue = (byteValue << 1) | 0x01;
							bitCount++;
						}else if (isDataBit0){
							byteValue = (byteValue << 1);
							bitCount++;
						}else{
							// A (0,0) or (1,1) pair cannot be a data bit. The partial byte is
							// dropped and the search for a start bit resumes, with sync kept.
							byteValue = 0;
							isStartBit = false;
							bitCount = 0;
							buffer[0] = buffer[1];
							valueCount = 1;
						}
					}else{
						
if(Build.MODEL.equalsIgnoreCase(readMODEL) || frequency || Build.MODEL.equalsIgnoreCase("GT-I9000") || Build.MODEL.equalsIgnoreCase("GT-I9300") || Build.MODEL.equalsIgnoreCase("GT-I9305") || Build.MODEL.equalsIgnoreCase("GT-I9300T") || Build.MODEL.equalsIgnoreCase("GT-I9305N") || Build.MODEL.equalsIgnoreCase("GT-I9305T") || Build.MODEL.equalsIgnoreCase("GT-I9308") || Build.MODEL.equalsIgnoreCase("GT-I9082") || Build.MODEL.equalsIgnoreCase("HTC Rhyme S510b") || Build.MODEL.equalsIgnoreCase("Nexus S") ||Build.MODEL.equalsIgnoreCase("HTC Desire") || Build.MODEL.equalsIgnoreCase("Nexus one") || Build.MODEL.equalsIgnoreCase("GT-N7100"))
{
						isStopBit =  bit1 == 1 && bit2 == 0;
}
else{
						isStopBit =  bit1 == 0 && bit2 == 1;
}
						
						// Only a byte framed by a valid stop pair is queued. In both cases the
						// decoder returns to waiting for a start bit.
						if (isStopBit){
							
							cinThread.owner.Decode_qeueue.Add(byteValue);
							if(IS_DEBUG){
								Log.v("Decode_Manchester()", "Decode Value = " + String.valueOf(byteValue));
							}
							isDecodeDone = true;
							isDecodeProc = true;
						}else{
							buffer[0] = buffer[1];
							valueCount = 1;
						}
						
						byteValue = 0;	
						isStopBit = false;
						isStartBit = false;
						bitCount = 0;
					}
				}

			}
			
			/**
			 * Resets all stages, including sync. The pair buffer contents remain, but valueCount 0
			 * overwrites them.
			 */
			public void Clear(){
				isDecodeProc = false;
				isDecodeDone = false;
				isSyncCome = false;
				isStartBit = false;
				isStopBit = false;
				SyncCount = 0;
				bitCount = 0;
				byteValue = 0;
				bit1 = 0;
				bit2 = 0;
				valueCount = 0;

				manchester_decode_qeueue.Clear();
			}
			
			public boolean getIsDecodeDone(){
				return isDecodeDone;
			}
			
			/**
			 * Drains the half-bit history, so a second call returns only half-bits added since the
			 * first call.
			 */
			public String ManchesterToString(){

				StringBuilder SB = new StringBuilder();
				
				while (manchester_decode_qeueue.HasData()){
					
					try {
						if (manchester_decode_qeueue.Pool() == 1)
							SB.append("1");
						else
							SB.append("0");
					} catch (Exception e) {
						break;
					}	
					
				}

				return SB.toString();
			}	
		}
	}
	
	/**
	 * Each loop encodes pending commands, fills one stereo buffer from the sample queue, and plays
	 * it. AudioTrack.write in stream mode blocks until the data is queued, which paces the loop.
	 */
	class COUT_Thread extends Thread {
		
		private volatile boolean bStop = false;
		final CardReaderAudioBase owner;
		
		
		/**
		 * Counts stereo frames for GenSineWave and is never reset.
		 */
		private double phase = 0;
		
		
		private void AddQueue(short value){
			owner.manchester_encode_qeueue.Add(value);
		}
		
		private void AudoiOutput(){
			owner.audioOut.write(owner.out_buffer, 0, owner.out_buffer_size);
			owner.audioOut.flush();
		}
		/**
		 * Wraps all currently queued commands into one burst: sync preamble, one Manchester frame
		 * per byte using only its low 8 bits, then idle. A failing Pool ends the batch early.
		 */
		private void EncodeData() {
			
			if (owner.command_queue.HasData()) {
				Encode_SYNC();
				while(owner.command_queue.HasData()){
					try {
						Manchester_Encode((short)(owner.PoolCommandQueue() & 0xff));
					} catch (Exception e) {
						break;
					}
				}
				Encode_IDLE(END_OF_FRAME, V_P);
			}
		}
		
		/**
		 * Appends idle_count runs of HALF_BIT_TIME samples at out_v.
		 */
		private void Encode_IDLE(int idle_count, short out_v){
			if(Build.MODEL.equalsIgnoreCase("LT22i"))
				HALF_BIT_TIME = 20;
			else
				HALF_BIT_TIME = (ONE_BIT_TIME / 2);
			for (int n = 0; n < idle_count; n++) {
				Write_OutputQueue(HALF_BIT_TIME, out_v);
			}
		}
		
		/**
		 * Writes 8 × (5 + 5) = 80 samples at the default half-bit time.
		 */
		private void Encode_SYNC(){
			
			if(Build.MODEL.equalsIgnoreCase("LT22i"))
				HALF_BIT_TIME = 20;
			else
				HALF_BIT_TIME = (ONE_BIT_TIME / 2);
			for (int n = 0; n < SYNC_COUNT; n++) {
				Write_OutputQueue(HALF_BIT_TIME, V_N);
				Write_OutputQueue(HALF_BIT_TIME, V_P);
			}
		}
		
		/**
		 * Returns whether the queue held data before filling. Once the queue is empty, PoolQueue
		 * supplies 0, so the rest of the buffer is silence.
		 */
		private boolean Fill_DataToBuffer(){
			
			boolean b = QueueHaveData();
			
			// Each queued sample is written to two consecutive slots. With BaseChangeRL 1 the
			// pairs start at index 1 and stop before the array end.
			if(owner.BaseChangeRL == 0){
				for (int i = 0; i < owner.out_buffer_size; i+=2) {
					owner.out_buffer[i] = PoolQueue();
					owner.out_buffer[i+1] = owner.out_buffer[i];
				}
			}else{
				if(owner.BaseChangeRL == 1){
					// Here index 0 and the last index are not written and keep their previous
					// contents. This mode drains one sample fewer per buffer, for example 16383
					// instead of 16384 at size 32768.
					for (int i = 1; i < owner.out_buffer_size - 1; i+=2) {
						owner.out_buffer[i] = PoolQueue();
						owner.out_buffer[i+1] = owner.out_buffer[i];
					}
				}
			}
			
			return b;
			
		}
		
		/**
		 * Puts the tone on one channel and 0 on the other. The expression equals -32767 × cos(π ×
		 * phase × SineWave_PARAM). At 0.5 this cycles through -32767, 0, 32767, 0 (11025 Hz); at
		 * 1.0 it alternates ±32767 (22050 Hz).
		 */
		private void GenSineWave(){
			
			for (int i = 0; i < owner.out_buffer_size; i+=2) {			

				
				double curr_v =  owner.R_AudioEnable ? SINE_VSS * Math.sin(Math.PI*(phase*owner.SineWave_PARAM + 0.5)) : 0;

				
				if(owner.BaseChangeRL == 0){
					owner.out_buffer[i] = 0;
					owner.out_buffer[i+1] = (short)curr_v;
				}else if(owner.BaseChangeRL == 1){
					owner.out_buffer[i] = (short)curr_v;
					owner.out_buffer[i+1] = 0;
				}
				
				phase += 1;
				
				
			}
		}
		
		/**
		 * Returns 0 when the queue is empty or Pool throws.
		 */
		private short PoolQueue(){
			
			short result = 0;
			
			if(owner.manchester_encode_qeueue.HasData())
				try {
					result = (short)owner.manchester_encode_qeueue.Pool();
				} catch (Exception e) {}
			
			return result;
			
		}
		
		private boolean QueueHaveData(){
			return owner.manchester_encode_qeueue.HasData();
		}
		
		private void Write_OutputQueue(int size, short value) {
			for (int n = 0; n < size; n++) {
				AddQueue(value);
				
			}
		}

		public COUT_Thread(CardReaderAudioBase owner){
			this.owner = owner;
			this.setPriority(Thread.MAX_PRIORITY);
		}

		/**
		 * Sends the bits least significant bit first. A 1 flips the level mid-bit, and both kinds
		 * of bit end with a flip. The leading two halves use -samval, and samval carries its level
		 * over to the next call.
		 */
		public void FSK_Encode(short Command) {
			
			Write_OutputQueue(HALF_BIT_TIME, (short)-owner.samval);
			Write_OutputQueue(HALF_BIT_TIME, (short)-owner.samval);
			
			for (int n = 0; n < 8; n++) {
				int value = Command & 0x01;
				Command = (short)((Command >> 1) & 0xff);
				if(value > 0){	// write high
					Write_OutputQueue(HALF_BIT_TIME, owner.samval);
					owner.samval = (short)(-owner.samval);
					Write_OutputQueue(HALF_BIT_TIME, owner.samval);
					owner.samval = (short)(-owner.samval);
				}else{				// write low
					Write_OutputQueue(HALF_BIT_TIME, owner.samval);
					Write_OutputQueue(HALF_BIT_TIME, owner.samval);
					owner.samval = (short)(-owner.samval);
				}
			}
			Write_OutputQueue(HALF_BIT_TIME, owner.samval);
			owner.samval = (short)(-owner.samval);
			Write_OutputQueue(HALF_BIT_TIME, owner.samval);
		}

		/**
		 * Each byte takes 20 half-bits, that is 100 samples at the default half-bit time. The
		 * frame is start (V_P,V_N), 8 bits sent most significant bit first, then stop (V_N,V_P).
		 */
		public void Manchester_Encode(short Command) {
			
			if(Build.MODEL.equalsIgnoreCase("LT22i"))
				HALF_BIT_TIME = 20;
			else
				HALF_BIT_TIME = (ONE_BIT_TIME / 2);
			
			Write_OutputQueue(HALF_BIT_TIME, V_P);
			Write_OutputQueue(HALF_BIT_TIME, V_N);	// start bit
			
			for (int n = 0; n < 8; n++) {
				// Tests the top bit, then shifts left within 8 bits. For 0xA5 the first bit is 1
				// and is written as V_P then V_N.
				int value = Command & 0x80;
				Command = (short)((Command << 1) & 0xff);
				short value_h, value_l;
				if(value > 0){	// write high
					value_h = V_P;
					value_l = V_N;
				}else{				// write low
					value_h = V_N;
					value_l = V_P;
				}
				Write_OutputQueue(HALF_BIT_TIME, value_h);
				Write_OutputQueue(HALF_BIT_TIME, value_l);
			}
			Write_OutputQueue(HALF_BIT_TIME, V_N);
			Write_OutputQueue(HALF_BIT_TIME, V_P);
		}
		public void Stop(){
			bStop = true;
		}
		
		@Override
		public void run(){
			boolean bQueueHaveData;
			owner.audioOut.play();
			while(!bStop){
				EncodeData();
				bQueueHaveData = Fill_DataToBuffer();
				// A buffer that carried queued data arms the input thread for
				// CONST_AudioReceiveCount empty reads, so the reply can be captured.
				if(bQueueHaveData){
					owner.AudioReceiveCount = owner.CONST_AudioReceiveCount;
				}
				AudoiOutput();
			}
			// Releases the track and nulls audioOut, so Init is required before the next Start.
			owner.audioOut.stop();
			owner.audioOut.release();
			owner.audioOut = null;
		}
	}
	
}
