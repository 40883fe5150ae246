package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Mp4FileReader
{

	private File file = null;
	private Mp4Movie2 movie = null;
	private RandomAccessFile randomAccessFile = null;
	private int handle = 1024;
	private byte[][] decConfCache = null;
	private byte[][] elemDescCache = null;
	private TreeMap trackIdMap = null;
	private Hashtable trackIdToIndex = null;
	private int[] trackTable = null;

	public Mp4FileReader(File file1)
		throws Exception
	{
		if(!file1.exists())
			throw new IOException((new StringBuffer()).append("Mp4FileReader: Input mp4 file [").append(file1.getName()).append("] does not exist.").toString());
		init(file1);
	}

	public void close()
		throws IOException
	{
		if(randomAccessFile != null)
		{
			randomAccessFile.close();
			randomAccessFile = null;
		}
	}

	private byte[] combineChunks(int i, TrackAtom trackatom, byte abyte0[])
		throws Exception
	{
		int j = trackTable[i];
		if(trackatom.filePosition == -1L)
			throw new IOException("combineChunks: Invalid mdia atom file position");
		
		Atom c = trackatom.mediaInfo;
		if(c.filePosition == -1L)
			throw new IOException("combineChunks: Invalid minf atom file position");
		
		int minfOffset = (int)(c.filePosition - trackatom.filePosition);
		
		Atom atom1 = trackatom.mediaInfo.sampleTable;
		if(atom1.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stbl atom file position");
		
		int k1 = (int)(atom1.filePosition - trackatom.filePosition);
		ChunkOffsetAtom chunkoffsetatom = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
		if(chunkoffsetatom.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stco atom file position");
		
		int stcoOffset = (int)(chunkoffsetatom.filePosition - trackatom.filePosition);
		SampleToChunkAtom sampletochunkatom = movie.tracks[j].media.mediaInfo.sampleTable.sampleToChunk;
		if(sampletochunkatom.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stsc atom file position");
		
		int stscOffset = (int)(sampletochunkatom.filePosition - trackatom.filePosition);
		int i3 = chunkoffsetatom.entryCount;
		if(i3 < 1)
			throw new IOException((new StringBuffer()).append("combineChunks: Invalid stco number of entries: ").append(i3).toString());
		
		int j3 = sampletochunkatom.entryCount;
		if(j3 < 1)
			throw new IOException((new StringBuffer()).append("combineChunks: Invalid stsc number of entries: ").append(j3).toString());
		
		if(i3 == 1)
			return abyte0;
		int k4 = 0;
		int l4 = 20;
		int k5 = chunkoffsetatom.getSize() - l4;
		int k6 = k4 - k5;
		// replace the chunk offset table by a single-entry one
		byte abyte1[] = new byte[l4];
		System.arraycopy(abyte0, stcoOffset, abyte1, 0, l4);
		writeInt(abyte1, 12, 1);
		addToInt(abyte1, 0, -k5);
		// box type "stco"
		abyte1[4] = 115;
		abyte1[5] = 116;
		abyte1[6] = 99;
		abyte1[7] = 111;
		byte abyte6[] = splice(abyte0, abyte1, stcoOffset, chunkoffsetatom.getSize());
		
		if(j3 > 1)
		{
			int l6 = (j3 - 1) * 12;
			int j7 = sampletochunkatom.getSize() - l6;
			byte abyte7[] = new byte[j7];
			System.arraycopy(abyte6, stscOffset, abyte7, 0, j7);
			writeInt(abyte7, 12, 1);
			writeInt(abyte7, 20, movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount);
			addToInt(abyte7, 0, -l6);
			abyte6 = splice(abyte6, abyte7, stscOffset, sampletochunkatom.getSize());
			k6 -= l6;
		} else
		{
			writeInt(abyte6, stscOffset + 20, movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount);
		}
		addToInt(abyte6, k1, k6);
		addToInt(abyte6, minfOffset, k6);
		addToInt(abyte6, 0, k6);
		return abyte6;
	}

	private byte[] convertEsDescriptor(byte abyte0[], int i)
	{
		int j = i;
		
		if(abyte0[j] != 3)
			return abyte0;
		j++;
		int k = 0;
		for(; (abyte0[j] & 0x80) != 0; j++)
		{
			k = (k << 7) + (abyte0[j] & 0x7f);
		}

		int esDescriptorSize = (k << 7) + (abyte0[j] & 0x7f);
		if(esDescriptorSize < 3 || esDescriptorSize > abyte0.length - i)
			return abyte0;
		j++;
		j += 3;
		int l = esDescriptorSize + 3;

		if(abyte0[i + esDescriptorSize - 1] != 2 && abyte0[i + esDescriptorSize - 3] == 2)
			l--;
		byte abyte1[] = new byte[l];
		abyte1[0] = 3;
		abyte1[1] = (byte)(l - 2);
		abyte1[2] = 0;
		abyte1[3] = 0;
		abyte1[4] = 0;
		abyte1[5] = 4;
		abyte1[6] = (byte)(l - 10);
		if(abyte0[j] != 4)
			return abyte0;
		j++;
		for(; (abyte0[j] & 0x80) != 0; j++);
		j++;
		if(abyte0[j] == 108)
			return abyte0;
		int i1 = 7;
		do
		{
			if(i1 >= 20)
				break;
			abyte1[i1] = abyte0[j];
			i1++;
			j++;
		} while(true);
		if(abyte0[j] != 5)
			return abyte0;
		j++;
		int j1 = 0;
		for(; (abyte0[j] & 0x80) != 0; j++)
		{
			j1 = (j1 << 7) + (abyte0[j] & 0x7f);
		}
		int specificInfoSize = (j1 << 7) + (abyte0[j] & 0x7f);
		j++;
		if(specificInfoSize < 0 || specificInfoSize > l - i1 - 15 || specificInfoSize > abyte0.length - j)
			return abyte0;
		abyte1[i1] = 5;
		abyte1[i1 + 1] = (byte)(specificInfoSize + 10);
		i1 += 2;
		// prepend visual object sequence and visual object start codes
		abyte1[i1] = 0;
		abyte1[i1 + 1] = 0;
		abyte1[i1 + 2] = 1;
		abyte1[i1 + 3] = -80;
		abyte1[i1 + 4] = 1;
		i1 += 5;
		abyte1[i1] = 0;
		abyte1[i1 + 1] = 0;
		abyte1[i1 + 2] = 1;
		abyte1[i1 + 3] = -75;
		abyte1[i1 + 4] = 9;
		i1 += 5;
		for(int k1 = 0; k1 < specificInfoSize; k1++)
		{
			abyte1[i1] = abyte0[j];
			j++;
			i1++;
		}

		abyte1[i1] = 6;
		abyte1[i1 + 1] = 1;
		abyte1[i1 + 2] = 2;
		return abyte1;
	}
	
	
	public byte[] createNewMdiaData(int i, Element box, int j)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("createNewMdiaData: Invalid track number [").append(i).append("]").toString());
		int k = trackTable[i];
		TrackAtom trackatom = movie.tracks[k].media;
		if(trackatom.filePosition < 0L || trackatom.getSize() < 0 || trackatom.getSize() > randomAccessFile.length() - trackatom.filePosition)
			throw new IOException("createNewMdiaData: Invalid mdia atom size");
		byte abyte0[] = new byte[trackatom.getSize()];
		randomAccessFile.seek(trackatom.filePosition);
		randomAccessFile.read(abyte0);
		int ai[] = getChunkSizes(i);
		int l = movie.tracks[k].media.mediaInfo.sampleTable.chunkOffsets.entryCount;
		int ai1[] = new int[l];
		for(int i1 = 0; i1 < l; i1++)
		{
			ai1[i1] = j;
			j += ai[i1];
		}

		int j1 = (int)(movie.tracks[k].media.mediaInfo.sampleTable.chunkOffsets.filePosition - trackatom.filePosition);
		j1 += 16;
		for(int k1 = 0; k1 < l; k1++)
		{
			byte abyte1[] = intToBytes(ai1[k1]);
			abyte0[j1] = abyte1[0];
			abyte0[j1 + 1] = abyte1[1];
			abyte0[j1 + 2] = abyte1[2];
			abyte0[j1 + 3] = abyte1[3];
			j1 += 4;
		}

		byte abyte2[] = combineChunks(i, trackatom, abyte0);
		if(trackatom.handler != null && trackatom.handler.name != null && trackatom.handler.name.startsWith("DivX"))
			abyte2 = fixStsdAtom(i, trackatom, abyte2);
		String s = findHandlerName(box);
		String s1 = trackatom.handler.name;
		if(s != null && !s.equals(s1))
			abyte2 = insertHandlerName(trackatom, s, abyte2);
		return abyte2;
	}

	private byte[] fixStsdAtom(int i, TrackAtom trackatom, byte abyte0[])
		throws Exception
	{
		if(trackatom.filePosition == -1L)
			throw new IOException("fixStsdAtom: Invalid mdia atom file position");
		
		SampleDescriptionAtom sampledescriptionatom = trackatom.mediaInfo.sampleTable.sampleDescriptions;
		if(sampledescriptionatom.entryCount <= 0)
			throw new IOException("fixStsdAtom: sample description table entry is missing");
		
		SampleEntry2 visualsampleentry = sampledescriptionatom.getEntry(0);
		if(visualsampleentry.filePosition == -1L)
			throw new IOException("fixStsdAtom: Invalid stsd descriptor entry atom file position");
		
		String s = new String(visualsampleentry.format.code);
		if(s.equals("mp4v"))
		{
			int j = (int)(visualsampleentry.filePosition - trackatom.filePosition);
			int lenOffset86 = j + 86;
			int k = j + 98;
			int l = visualsampleentry.esDescriptorLength;
			byte abyte1[] = convertEsDescriptor(abyte0, k);
			if(abyte1 == abyte0)
				return abyte0;
			int i1 = abyte1.length - l;
			int j1 = abyte0.length + i1;
			int k1 = k + l;
			int l1 = abyte0.length - k1;
			byte abyte2[] = new byte[j1];
			System.arraycopy(abyte0, 0, abyte2, 0, k);
			System.arraycopy(abyte1, 0, abyte2, k, abyte1.length);
			System.arraycopy(abyte0, k1, abyte2, k + abyte1.length, l1);
			if(i1 != 0)
			{
				addToInt(abyte2, lenOffset86, i1);
				addToInt(abyte2, j, i1);
				if(sampledescriptionatom.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid stsd atom file position");
				
				int i2 = (int)(sampledescriptionatom.filePosition - trackatom.filePosition);
				addToInt(abyte2, i2, i1);
				Atom stbl = trackatom.mediaInfo.sampleTable;
				if(stbl.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid stbl atom file position");
				
				int j2 = (int)(stbl.filePosition - trackatom.filePosition);
				addToInt(abyte2, j2, i1);
				Atom minf = trackatom.mediaInfo;
				if(minf.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid minf atom file position");
				
				int k2 = (int)(minf.filePosition - trackatom.filePosition);
				addToInt(abyte2, k2, i1);
				addToInt(abyte2, 0, i1);
			}
			return abyte2;
		} else
		{
			return abyte0;
		}
	
	}

	public int[] getChunkOffsets(int i)
		throws Exception
	{
		int j = trackTable[i];
		int k = 0;
		ChunkOffsetAtom chunkoffsetatom = null;
		
		if(movie != null && movie.tracks != null && movie.tracks[j] != null && movie.tracks[j].media != null && movie.tracks[j].media.mediaInfo != null && movie.tracks[j].media.mediaInfo.sampleTable != null)
			chunkoffsetatom = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
		
		if(chunkoffsetatom != null && chunkoffsetatom.entryCount > 0)
		{
			int ai[] = new int[chunkoffsetatom.entryCount];
			for(int i1 = 0; i1 < chunkoffsetatom.entryCount; i1++)
				ai[i1] = chunkoffsetatom.offsets[i1];
			
			return ai;
		} else
		{
			throw new IOException((new StringBuffer()).append("getChunkSizeTable: Chunk offset table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	public int[] getChunkSizes(int i)
		throws Exception
	{
		int j = trackTable[i];
		int k = 0;
		ChunkOffsetAtom chunkoffsetatom = null;
		SampleToChunkAtom sampletochunkatom = null;
		
		if(movie != null && movie.tracks != null && movie.tracks[j] != null && movie.tracks[j].media != null && movie.tracks[j].media.mediaInfo != null && movie.tracks[j].media.mediaInfo.sampleTable != null)
		{
			chunkoffsetatom = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
			sampletochunkatom = movie.tracks[j].media.mediaInfo.sampleTable.sampleToChunk;
		}
		
		if((chunkoffsetatom != null) && (chunkoffsetatom.entryCount > 0))
		{
			int l = chunkoffsetatom.entryCount;
			int ai[] = new int[l];
			int j1 = -1;
			if((sampletochunkatom != null) && (sampletochunkatom.entryCount > 0))
			{
				int i2 = sampletochunkatom.getEntry(0).firstChunk;
				for(int j2 = 0; j2 < sampletochunkatom.entryCount; j2++)
				{
					int k1 = sampletochunkatom.getEntry(j2).firstChunk - i2;
					int k2 = sampletochunkatom.getEntry(j2).samplesPerChunk;
					k = 0;
					int l1;
					if(j2 < sampletochunkatom.entryCount - 1)
						l1 = sampletochunkatom.getEntry(j2 + 1).firstChunk - 1;
					else
						l1 = l;
					if(k1 < 0 || l1 > l)
						throw new IOException((new StringBuffer()).append("getChunkSizeTable: Sample to chunk table for track ").append(j).append(" is missing or invalid").toString());
					for(int i1 = k1; i1 < l1; i1++)
					{
						k = 0;
						for(int i3 = 0; i3 < k2; i3++)
						{
							j1++;
							k += getSampleSize(i, j1);
						}

						ai[i1] = k;
					}

				}

			} else
			{
				throw new IOException((new StringBuffer()).append("getChunkSizeTable: Sample to chunk table for track ").append(j).append(" is missing or invalid").toString());
			}
			return ai;
		} else
		{
			throw new IOException((new StringBuffer()).append("getChunkSizeTable: Chunk offset table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	private byte[] getDecoderConfigDesc(int i)
		throws Exception
	{
		int j = trackTable[i];
		byte abyte0[] = decConfCache[j];
		if(abyte0 == null)
		{
			byte abyte1[] = getDecoderSpecificInfo(i);
			if(abyte1 == null || abyte1.length < 18)
				throw new IOException("getDecConfDesc: ES_Descriptor missing or invalid");
			
			int k = 0;
			byte byte0 = abyte1[k];
			k++;
			if(byte0 != 3)
				throw new IOException("getDecConfDesc: Invalid EsDescr tag");
			
			int j1 = 0;
			byte byte1 = abyte1[k];
			k++;
			while((byte1 & 0x80) != 0)
			{
				j1 = (j1 << 7) + (byte1 & 0x7f);
				byte1 = abyte1[k];
				k++;
			}

			int i1 = (j1 << 7) + (byte1 & 0x7f);
			if(i1 < 9)
				throw new IOException("getDecConfDesc: Invalid EsDescr size");
			
			k += 3;
			int descriptorSize;
			// walk the sub-descriptors until the DecoderConfigDescriptor (tag 4)
			for(; i1 > 2; i1 -= descriptorSize)
			{
				byte byte2 = abyte1[k];
				k++;
				i1--;
				int l1 = 0;
				byte byte3 = abyte1[k];
				k++;
				i1--;
				while((byte3 & 0x80) != 0)
				{
					l1 = (l1 << 7) + (byte3 & 0x7f);
					byte3 = abyte1[k];
					k++;
					i1--;
				}

				descriptorSize = (l1 << 7) + (byte3 & 0x7f);
				if(descriptorSize < 0 || descriptorSize > abyte1.length - k)
					throw new IOException("getDecConfDesc: Invalid descriptor size");
				if(byte2 == 4)
				{
					if(descriptorSize > 0)
					{
						abyte0 = new byte[descriptorSize];
						for(int i2 = 0; i2 < descriptorSize; i2++)
						{
							abyte0[i2] = abyte1[k];
							k++;
							i1--;
						}

					} else
					{
						int j2 = 13;
						abyte0 = new byte[j2];
						for(int k2 = 0; k2 < j2; k2++)
							abyte0[k2] = 0;

					}
					decConfCache[j] = abyte0;
					return abyte0;
				}
				k += descriptorSize;
			}

		}
		return abyte0;
	}

	private byte[] getDecoderSpecificInfo(int i)
		throws Exception
	{
		int j = trackTable[i];
		byte abyte0[] = elemDescCache[j];
		if(abyte0 != null)
			return abyte0;
		SampleDescriptionAtom sampledescriptionatom = null;
		if((movie != null) && (movie.tracks != null) && (movie.tracks[j] != null) && (movie.tracks[j].media != null) && (movie.tracks[j].media.mediaInfo != null) && (movie.tracks[j].media.mediaInfo.sampleTable != null))
			sampledescriptionatom = movie.tracks[j].media.mediaInfo.sampleTable.sampleDescriptions;
		
		if((sampledescriptionatom != null) && (sampledescriptionatom.entryCount > 0) && (sampledescriptionatom.entries != null) && (sampledescriptionatom.entries[0] != null))
		{
			SampleEntry2 visualsampleentry = sampledescriptionatom.getEntry(0);
			byte abyte1[] = visualsampleentry.esDescriptor;
			if((movie.tracks[j].media.handler != null) && (movie.tracks[j].media.handler.name != null) && (movie.tracks[j].media.handler.name.startsWith("DivX")))
			{
				String s = new String(visualsampleentry.format.code);
				if(s.equals("mp4v"))
					abyte1 = convertEsDescriptor(abyte1, 0);
			}
			elemDescCache[j] = abyte1;
			return abyte1;
		} else
		{
			throw new IOException((new StringBuffer()).append("getElemStrDesc: Sample description table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	public static String toNullTerminated(String s)
		throws Exception
	{
		if(!isMp4FileName(s))
			throw new IllegalArgumentException((new StringBuffer()).append("getFileName: Invalid file name [").append(s).append("]").toString());
		
		int i = s.lastIndexOf("#");
		if(i > 0)
			return s.substring(0, i);
		else
			return s;
	}
	
	public int getTrackKind(int i)
	{
		int j = 128;
		try
		{
			int k = getStreamType(i);
			int l = getObjectType(i);
			switch(k)
			{
			default:
				break;

			case 5: // '\005'
				j = 1;
				break;

			case 4: // '\004'
				switch(l)
				{
				case 109: // 'm'
					j = 4;
					break;

				case 108: // 'l'
					j = 4;
					break;

				case 192: 
					j = 4;
					break;

				default:
					j = 2;
					break;
				}
				break;
			}
		}
		catch(Throwable throwable) { }
		return j;
	}

	
	public int getTrackCount()
	{
		return movie.trackCount;
	}

	public int getObjectType(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("getObjectType: Invalid track number [").append(i).append("]").toString());
		
		byte byte0 = -1;
		byte abyte0[] = getDecoderConfigDesc(i);
		if(abyte0 != null && abyte0.length > 0)
			byte0 = abyte0[0];
		return byte0;
	}

	private int readInt(byte abyte0[], int i)
	{
		int j = 0;
		for(int k = 0; k < 4; k++)
			j = (j << 8) + (abyte0[i + k] & 0xff);
		
		return j;
	}
	
	private int getSampleSize(int i, int j)
		throws Exception
	{
		int k = trackTable[i];
		int l = 0;

		SampleSizeAtom samplesizeatom = null;
		if((movie != null) && (movie.tracks != null) && (movie.tracks[k] != null) && (movie.tracks[k].media != null) && (movie.tracks[k].media.mediaInfo != null) && (movie.tracks[k].media.mediaInfo.sampleTable != null))
			samplesizeatom = movie.tracks[k].media.mediaInfo.sampleTable.sampleSizes;
		
		if((samplesizeatom != null) && (samplesizeatom.sampleCount > 0))
		{
			l = samplesizeatom.sampleSize;
			if(l == 0 && samplesizeatom.entrySizes != null && samplesizeatom.sampleCount > 0 && j >= 0 && j < samplesizeatom.sampleCount)
				l = samplesizeatom.entrySizes[j];
			return l;
		} else
		{
			throw new IOException((new StringBuffer()).append("getSampleSize: Sample size table for track ").append(k).append(" is missing or invalid").toString());
		}
	}
	
	public int getStreamType(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("getStreamType: Invalid track number [").append(i).append("]").toString());
		
		int byte0 = -1;
		byte abyte0[] = getDecoderConfigDesc(i);
		if(abyte0 != null && abyte0.length > 1)
			byte0 = (int)(abyte0[1] & 0xfc) >> 2;
		return byte0;
	}

	public int findTrackNumber(String s)
		throws Exception
	{
		if(!isMp4FileName(s))
			throw new IllegalArgumentException((new StringBuffer()).append("getTrackNum: Invalid file name [").append(s).append("]").toString());
		
		int i = getTrackCount();
		
		int k = -1;
		int l = 0;
		int i1 = 7;
		int j = s.lastIndexOf('#');
		
		if(j >= 0)
		{
			String s1 = s.substring(j + 1).trim().toLowerCase();
			
			if(s1.length() > 0)
			{
				try
				{
					l = Integer.parseInt(s1) - 1;
					if(l < 0)
						return -1;
				}
				catch(Exception exception)
				{
					String s2 = s1;
					int k1 = s1.indexOf('(');
					if(k1 >= 0)
					{
						s2 = s1.substring(0, k1);
						int i2 = s1.indexOf(')', k1);
						if(i2 == -1)
							return -1;
						if(i2 < s1.length() - 1)
							return -1;
						
						String s3 = s1.substring(k1 + 1, i2);
						try
						{
							l = Integer.parseInt(s3) - 1;
							if(l < 0)
								return -1;
						}
						catch(Exception exception1)
						{
							return -1;
						}
					}
					
					if(s2.length() > 0)
						if(s2.equalsIgnoreCase("video"))
							i1 = 2;
						else
						if(s2.equalsIgnoreCase("audio"))
							i1 = 1;
						else
						if(s2.equalsIgnoreCase("img") || s2.equalsIgnoreCase("image"))
							i1 = 4;
						else
						if(s2.equalsIgnoreCase("any") || s2.equalsIgnoreCase("media"))
							i1 = 7;
						else
						if(s2.equalsIgnoreCase("id"))
							return getIndexForTrackId(l + 1);
						else
							return -1;
				}
			}
		}
		int j1 = 0;
		for(int l1 = 0; l1 < i; l1++)
		{
			int j2 = getTrackKind(l1);
			if((i1 & j2) != j2)
				continue;
			if(j1 == l)
				return l1;
			j1++;
		}

		return k;
	}
	
	public int getIndexForTrackId(int i)
	{
		Integer integer = (Integer)trackIdToIndex.get(new Integer(i));
		if(integer == null)
			return -1;
		else
			return integer.intValue();
	}

	private void init(File file1)
		throws Exception
	{
		file = file1;
		if(!file1.getName().toLowerCase().endsWith(".mp4"))
			throw new IOException((new StringBuffer()).append("init: Invalid file extension [").append(file1.getName()).append("]").toString());
		
		int i = (int)file1.length();
		
		Mp4Parser mp4parser = new Mp4Parser(true, false, true);
		handle = mp4parser.open(file1.getAbsolutePath());
		movie = new Mp4Movie2(handle);
		movie.fileSize = i;
		FileInputStream fileinputstream = new FileInputStream(file1);
		mp4parser.parse(fileinputstream, movie);
		try
		{
			fileinputstream.close();
		}
		catch(IOException ioexception) { }
		randomAccessFile = new RandomAccessFile(file1, "r");
		
		int j = getTrackCount();
		if(j > 0)
		{
			trackTable = new int[j];
			decConfCache = new byte[j][];
			elemDescCache = new byte[j][];
		}
		
		// order tracks by their track id
		trackIdMap = new TreeMap();
		for(int k = 0; k < j; k++)
			trackIdMap.put(new Integer(movie.tracks[k].trackHeader.trackId), new Integer(k));
		
		Iterator iterator = trackIdMap.keySet().iterator();
		trackIdToIndex = new Hashtable(89);
		int l = 0;
		while(iterator.hasNext()) 
		{
			Integer integer = (Integer)iterator.next();
			trackIdToIndex.put(integer, new Integer(l));
			trackTable[l] = ((Integer)trackIdMap.get(integer)).intValue();
			l++;
		}
	}

	private byte[] intToBytes(int i)
	{
		byte abyte0[] = new byte[4];
		for(int j = 0; j < 4; j++)
			abyte0[j] = (new Integer(i << j * 8 >> 24)).byteValue();
		
		return abyte0;
	}
	
	public static boolean isMp4FileName(String s)
	{
		if(s != null && s.length() >= 5 && s.toLowerCase().indexOf(".mp4") >= 0)
			return true;
		else
			return false;
	}

	public boolean isValidTrack(int i)
	{
		int j = 0;
		if(movie != null)
			j = movie.trackCount;
		return i >= 0 && i < j;
	}

	public int getTrackLength(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("length: Invalid track number [").append(i).append("]").toString());
		
		int j = 0;
		int k = trackTable[i];
		SampleSizeAtom samplesizeatom = movie.tracks[k].media.mediaInfo.sampleTable.sampleSizes;
		
		if(samplesizeatom.sampleSize <= 0)
		{
			for(int l = 0; l < samplesizeatom.sampleCount; l++)
				j += samplesizeatom.entrySizes[l];
			
			return j;
		} else
		{
			return j = samplesizeatom.sampleSize * samplesizeatom.sampleCount;
		}
	}

	private String findHandlerName(Element box)
	{
		String s = null;
		NodeList boxlist = box.getChildNodes();
		for(int i = 0; i < boxlist.getLength(); i++)
		{
			if(boxlist.item(i).getNodeType() != 1)
				continue;
			Element box1 = (Element)boxlist.item(i);
			if(!box1.getNodeName().equals("hdlr"))
				continue;
			
			String s1 = box1.getAttribute("name");
			if(s1.length() > 0)
				s = s1;
			break;
		}

		return s;
	}

	public int readBytes(byte abyte0[], int i, int j)
		throws Exception
	{
		return randomAccessFile.read(abyte0, i, j);
	}
	
	private byte[] insertHandlerName(TrackAtom trackatom, String s, byte abyte0[])
		throws Exception
	{
		int i = trackatom.handler.getSize();
		int j = i - 32;
		int k = s.length() + 1;
		int l = k - j;
		int i1 = abyte0.length + l;
		byte abyte1[] = new byte[i1];
		
		int j1 = 0;
		int k1 = 8 + trackatom.mediaHeader.getSize();
		int l1 = k1 + 32;
		int i2 = k1 + i;
		int j2 = i2 + l;
		int l2 = abyte0.length - i2;
		
		System.arraycopy(abyte0, j1, abyte1, j1, l1);
		byte abyte2[] = s.getBytes();
		System.arraycopy(abyte2, 0, abyte1, l1, k - 1);
		abyte1[j2 - 1] = 0;
		System.arraycopy(abyte0, i2, abyte1, j2, l2);
		addToInt(abyte1, j1, l);
		addToInt(abyte1, k1, l);
		return abyte1;
	}


	public int getSampleCount(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("sampleCount: Invalid track number [").append(i).append("]").toString());
		
		int j = trackTable[i];
		return movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount;
	}

	public void seek(int i)
		throws Exception
	{
		randomAccessFile.seek(i);
	}

	private void writeInt(byte abyte0[], int i, int j)
	{
		System.arraycopy(intToBytes(j), 0, abyte0, i, 4);
	}
	 
	private byte[] splice(byte abyte0[], byte abyte1[], int i, int j)
	{
		byte abyte2[] = new byte[abyte0.length + (abyte1.length - j)];
		System.arraycopy(abyte0, 0, abyte2, 0, i);
		System.arraycopy(abyte1, 0, abyte2, i, abyte1.length);
		System.arraycopy(abyte0, i + j, abyte2, i + abyte1.length, abyte0.length - i - j);
		return abyte2;
	}
	
	private void addToInt(byte abyte0[], int i, int j)
	{
		writeInt(abyte0, i, readInt(abyte0, i) + j);
	}
}
