/*
 * Opens an MP4 file, parses its boxes into a movie model, and serves per-track metadata and
 * rebuilt mdia box bytes. init parses the file with Mp4Parser, keeps a RandomAccessFile for later
 * raw reads, and builds trackTable, which maps a public track index (tracks ordered by ascending
 * track id) to the parser's track slot. Every per-track method translates its index through that
 * table. getChunkSizes sums per-sample sizes into chunk sizes. createNewMdiaData uses those sizes
 * to read an mdia box, rewrite its chunk offsets, collapse it to one chunk, and optionally rewrite
 * its sample description and handler name, fixing the size of each enclosing box after every
 * change. readBytes, seek and createNewMdiaData share one file position, and close releases the
 * file.
 */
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
	/**
	 * Returned by the parser's open call and passed to the Mp4Movie2 constructor.
	 */
	private int handle = 1024;
	/**
	 * Decoder config bytes per track, indexed by parser slot rather than public index, and filled
	 * lazily by getDecoderConfigDesc.
	 */
	private byte[][] decConfCache = null;
	/**
	 * ES descriptor bytes per parser slot, filled lazily by getDecoderSpecificInfo.
	 */
	private byte[][] elemDescCache = null;
	/**
	 * Sorted map from track id to parser slot; its ascending key order defines the public track
	 * indices.
	 */
	private TreeMap trackIdMap = null;
	/**
	 * Track id to public index, the inverse of the ordering built in init.
	 */
	private Hashtable trackIdToIndex = null;
	/**
	 * Public index to parser slot; it stays null when the file has no tracks.
	 */
	private int[] trackTable = null;

	public Mp4FileReader(File inputFile)
		throws Exception
	{
		// Checked before init so that a missing file is reported by name; init can still reject
		// the extension.
		if(!inputFile.exists())
			throw new IOException((new StringBuffer()).append("Mp4FileReader: Input mp4 file [").append(inputFile.getName()).append("] does not exist.").toString());
		init(inputFile);
	}

	public void close()
		throws IOException
	{
		// Nulling the field makes a second close a no-op; readBytes, seek and createNewMdiaData
		// need the file open.
		if(randomAccessFile != null)
		{
			randomAccessFile.close();
			randomAccessFile = null;
		}
	}

	/**
	 * mdiaData is the raw mdia box with its size word at byte 0, so each child box offset is its
	 * file position minus mdia's. Collapses the track to a single chunk: stco keeps only its first
	 * offset, which createNewMdiaData has already set to the base position, and stsc gets one
	 * entry whose samples-per-chunk is the whole sample count. The minf, stbl and mdia size words
	 * are then reduced by the bytes removed.
	 */
	private byte[] combineChunks(int i, TrackAtom mdia, byte mdiaData[])
		throws Exception
	{
		int j = trackTable[i];
		if(mdia.filePosition == -1L)
			throw new IOException("combineChunks: Invalid mdia atom file position");
		
		Atom minf = mdia.mediaInfo;
		if(minf.filePosition == -1L)
			throw new IOException("combineChunks: Invalid minf atom file position");
		
		int minfOffset = (int)(minf.filePosition - mdia.filePosition);
		
		Atom stbl = mdia.mediaInfo.sampleTable;
		if(stbl.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stbl atom file position");
		
		int stblOffset = (int)(stbl.filePosition - mdia.filePosition);
		ChunkOffsetAtom stco = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
		if(stco.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stco atom file position");
		
		int stcoOffset = (int)(stco.filePosition - mdia.filePosition);
		SampleToChunkAtom stsc = movie.tracks[j].media.mediaInfo.sampleTable.sampleToChunk;
		if(stsc.filePosition == -1L)
			throw new IOException("combineChunks: Invalid stsc atom file position");
		
		int stscOffset = (int)(stsc.filePosition - mdia.filePosition);
		int stcoEntryCount = stco.entryCount;
		if(stcoEntryCount < 1)
			throw new IOException((new StringBuffer()).append("combineChunks: Invalid stco number of entries: ").append(stcoEntryCount).toString());
		
		int stscEntryCount = stsc.entryCount;
		if(stscEntryCount < 1)
			throw new IOException((new StringBuffer()).append("combineChunks: Invalid stsc number of entries: ").append(stscEntryCount).toString());
		
		// A track that already has one chunk needs no table changes, and its stsc is left as it
		// is.
		if(stcoEntryCount == 1)
			return mdiaData;
		// The 20 bytes are the 8-byte box header, the 4-byte version/flags, the entry count at
		// byte 12 and one 4-byte offset at byte 16. Example: an stco box with 5 entries is 36
		// bytes, so 16 bytes are removed.
		int newStcoSize = 20;
		int removedStcoBytes = stco.getSize() - newStcoSize;
		int sizeChange = -removedStcoBytes;
		// replace the chunk offset table by a single-entry one
		byte newStco[] = new byte[newStcoSize];
		// Copying the first 20 old bytes keeps the header and the first chunk offset.
		System.arraycopy(mdiaData, stcoOffset, newStco, 0, newStcoSize);
		writeInt(newStco, 12, 1);
		// The copied size word still holds the old size; subtracting the removed bytes gives 36 -
		// 16 = 20 in the example.
		addToInt(newStco, 0, -removedStcoBytes);
		// box type "stco"
		newStco[4] = 115;
		newStco[5] = 116;
		newStco[6] = 99;
		newStco[7] = 111;
		byte newMdiaData[] = splice(mdiaData, newStco, stcoOffset, stco.getSize());
		
		if(stscEntryCount > 1)
		{
			// Each stsc entry is three 4-byte ints, so keeping one of 3 entries removes 24 bytes.
			int removedStscBytes = (stscEntryCount - 1) * 12;
			int newStscSize = stsc.getSize() - removedStscBytes;
			byte newStsc[] = new byte[newStscSize];
			System.arraycopy(newMdiaData, stscOffset, newStsc, 0, newStscSize);
			writeInt(newStsc, 12, 1);
			// The first entry starts at byte 16, so its samples-per-chunk field is at byte 20; its
			// sample description index at byte 24 is kept.
			writeInt(newStsc, 20, movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount);
			addToInt(newStsc, 0, -removedStscBytes);
			newMdiaData = splice(newMdiaData, newStsc, stscOffset, stsc.getSize());
			sizeChange -= removedStscBytes;
		} else
		{
			// With a single stsc entry the box keeps its size, and only the samples-per-chunk
			// field is set to the sample count.
			writeInt(newMdiaData, stscOffset + 20, movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount);
		}
		// stbl and minf enclose stco and start before it, so the splice does not move their size
		// words. The final adjustment is to mdia's own size word at byte 0.
		addToInt(newMdiaData, stblOffset, sizeChange);
		addToInt(newMdiaData, minfOffset, sizeChange);
		addToInt(newMdiaData, 0, sizeChange);
		return newMdiaData;
	}

	/**
	 * Parses the ES descriptor at offset i (tag 3, then a tag 4 sub-descriptor, then a tag 5
	 * sub-descriptor) and builds a new array. The new array holds tag 3 with a one-byte size,
	 * three zero bytes, tag 4 with a one-byte size, 13 copied config bytes, tag 5 with two 5-byte
	 * start-code groups in front of the original specific info, and a closing tag 6 descriptor. On
	 * any check that fails it returns the very array it was given, and callers test for that by
	 * identity.
	 */
	private byte[] convertEsDescriptor(byte data[], int i)
	{
		int j = i;
		
		if(data[j] != 3)
			return data;
		j++;
		int k = 0;
		// Sizes use 7 bits per byte, and a set high bit means another byte follows. Example: bytes
		// 0x81 0x05 give (1 << 7) + 5 = 133.
		for(; (data[j] & 0x80) != 0; j++)
		{
			k = (k << 7) + (data[j] & 0x7f);
		}

		int esDescriptorSize = (k << 7) + (data[j] & 0x7f);
		if(esDescriptorSize < 3 || esDescriptorSize > data.length - i)
			return data;
		j++;
		// The first increment moves past the last size byte, and the next skips the three bytes
		// that follow the size field.
		j += 3;
		int l = esDescriptorSize + 3;

		// The output is one byte shorter when the byte at size-1 is not 2 but the byte at size-3
		// is.
		if(data[i + esDescriptorSize - 1] != 2 && data[i + esDescriptorSize - 3] == 2)
			l--;
		byte converted[] = new byte[l];
		converted[0] = 3;
		// Each size is stored in a single byte with no continuation bit.
		converted[1] = (byte)(l - 2);
		converted[2] = 0;
		converted[3] = 0;
		converted[4] = 0;
		converted[5] = 4;
		converted[6] = (byte)(l - 10);
		if(data[j] != 4)
			return data;
		j++;
		// The size of the tag 4 descriptor is skipped without being decoded, because its length is
		// rebuilt from l.
		for(; (data[j] & 0x80) != 0; j++);
		j++;
		if(data[j] == 108)
			return data;
		int writePos = 7;
		// Copies exactly 13 bytes into positions 7 to 19, starting at the first byte of the tag 4
		// body; writePos is always 20 afterwards.
		do
		{
			if(writePos >= 20)
				break;
			converted[writePos] = data[j];
			writePos++;
			j++;
		} while(true);
		if(data[j] != 5)
			return data;
		j++;
		int sizeBits = 0;
		for(; (data[j] & 0x80) != 0; j++)
		{
			sizeBits = (sizeBits << 7) + (data[j] & 0x7f);
		}
		int specificInfoSize = (sizeBits << 7) + (data[j] & 0x7f);
		j++;
		// The output must still fit the 2 tag 5 header bytes, 10 start-code bytes and 3 trailing
		// tag 6 bytes. With writePos at 20 that requires 22 + 10 + size + 3 <= l, which is size <=
		// l - writePos - 15.
		if(specificInfoSize < 0 || specificInfoSize > l - writePos - 15 || specificInfoSize > data.length - j)
			return data;
		converted[writePos] = 5;
		// The tag 5 size counts the 10 prepended start-code bytes as well as the original info.
		converted[writePos + 1] = (byte)(specificInfoSize + 10);
		writePos += 2;
		// prepend visual object sequence and visual object start codes
		converted[writePos] = 0;
		converted[writePos + 1] = 0;
		converted[writePos + 2] = 1;
		converted[writePos + 3] = -80;
		converted[writePos + 4] = 1;
		writePos += 5;
		converted[writePos] = 0;
		converted[writePos + 1] = 0;
		converted[writePos + 2] = 1;
		converted[writePos + 3] = -75;
		converted[writePos + 4] = 9;
		writePos += 5;
		for(int n = 0; n < specificInfoSize; n++)
		{
			converted[writePos] = data[j];
			j++;
			writePos++;
		}

		converted[writePos] = 6;
		converted[writePos + 1] = 1;
		converted[writePos + 2] = 2;
		return converted;
	}
	
	
	/**
	 * i is a public track index, box is an XML element whose hdlr child may carry a new handler
	 * name, and j is the file offset where this track's chunk data will start. Each chunk is
	 * placed right after the one before it. Example: j = 1000 with chunk sizes 300, 200 and 500
	 * gives offsets 1000, 1300 and 1500. Because chunk sizes are sums of sample sizes,
	 * combineChunks can then describe the same data as one chunk at 1000. Reading the box moves
	 * the shared file position.
	 */
	public byte[] createNewMdiaData(int i, Element box, int j)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("createNewMdiaData: Invalid track number [").append(i).append("]").toString());
		int k = trackTable[i];
		TrackAtom mdia = movie.tracks[k].media;
		// Ensures the whole mdia box lies inside the file before the buffer is allocated and read.
		if(mdia.filePosition < 0L || mdia.getSize() < 0 || mdia.getSize() > randomAccessFile.length() - mdia.filePosition)
			throw new IOException("createNewMdiaData: Invalid mdia atom size");
		byte mdiaData[] = new byte[mdia.getSize()];
		randomAccessFile.seek(mdia.filePosition);
		randomAccessFile.read(mdiaData);
		int chunkSizes[] = getChunkSizes(i);
		int chunkCount = movie.tracks[k].media.mediaInfo.sampleTable.chunkOffsets.entryCount;
		int newOffsets[] = new int[chunkCount];
		for(int chunk = 0; chunk < chunkCount; chunk++)
		{
			newOffsets[chunk] = j;
			j += chunkSizes[chunk];
		}

		int entryPos = (int)(movie.tracks[k].media.mediaInfo.sampleTable.chunkOffsets.filePosition - mdia.filePosition);
		// The chunk offset entries begin after the 8-byte header, 4-byte version/flags and 4-byte
		// entry count.
		entryPos += 16;
		for(int chunk = 0; chunk < chunkCount; chunk++)
		{
			byte offsetBytes[] = intToBytes(newOffsets[chunk]);
			mdiaData[entryPos] = offsetBytes[0];
			mdiaData[entryPos + 1] = offsetBytes[1];
			mdiaData[entryPos + 2] = offsetBytes[2];
			mdiaData[entryPos + 3] = offsetBytes[3];
			entryPos += 4;
		}

		byte newMdiaData[] = combineChunks(i, mdia, mdiaData);
		// The same DivX handler and mp4v format test appears in getDecoderSpecificInfo, so the
		// rewritten stsd bytes agree with the cached descriptor.
		if(mdia.handler != null && mdia.handler.name != null && mdia.handler.name.startsWith("DivX"))
			newMdiaData = fixStsdAtom(i, mdia, newMdiaData);
		String handlerName = findHandlerName(box);
		String oldHandlerName = mdia.handler.name;
		// The name is rewritten only when the XML gives a non-empty hdlr name that differs from
		// the current one.
		if(handlerName != null && !handlerName.equals(oldHandlerName))
			newMdiaData = insertHandlerName(mdia, handlerName, newMdiaData);
		return newMdiaData;
	}

	/**
	 * Only the first sample entry is handled, and only when its format is mp4v. Its ES descriptor
	 * at offset 98 from the entry start is replaced by the converted form. When the length
	 * changes, the size words at entry offset 86, the entry itself, stsd, stbl, minf and mdia are
	 * each shifted by the difference.
	 */
	private byte[] fixStsdAtom(int i, TrackAtom mdia, byte mdiaData[])
		throws Exception
	{
		if(mdia.filePosition == -1L)
			throw new IOException("fixStsdAtom: Invalid mdia atom file position");
		
		SampleDescriptionAtom stsd = mdia.mediaInfo.sampleTable.sampleDescriptions;
		if(stsd.entryCount <= 0)
			throw new IOException("fixStsdAtom: sample description table entry is missing");
		
		SampleEntry2 sampleEntry = stsd.getEntry(0);
		if(sampleEntry.filePosition == -1L)
			throw new IOException("fixStsdAtom: Invalid stsd descriptor entry atom file position");
		
		String format = new String(sampleEntry.format.code);
		if(format.equals("mp4v"))
		{
			int entryOffset = (int)(sampleEntry.filePosition - mdia.filePosition);
			int lenOffset86 = entryOffset + 86;
			int descriptorOffset = entryOffset + 98;
			int oldDescriptorSize = sampleEntry.esDescriptorLength;
			byte newDescriptor[] = convertEsDescriptor(mdiaData, descriptorOffset);
			// Identity means convertEsDescriptor rejected the bytes, so the box is returned
			// unchanged.
			if(newDescriptor == mdiaData)
				return mdiaData;
			int sizeChange = newDescriptor.length - oldDescriptorSize;
			int newSize = mdiaData.length + sizeChange;
			// The old descriptor length comes from the parser's esDescriptorLength, not from the
			// bytes parsed here.
			int tailOffset = descriptorOffset + oldDescriptorSize;
			int tailLength = mdiaData.length - tailOffset;
			byte newMdiaData[] = new byte[newSize];
			System.arraycopy(mdiaData, 0, newMdiaData, 0, descriptorOffset);
			System.arraycopy(newDescriptor, 0, newMdiaData, descriptorOffset, newDescriptor.length);
			System.arraycopy(mdiaData, tailOffset, newMdiaData, descriptorOffset + newDescriptor.length, tailLength);
			if(sizeChange != 0)
			{
				addToInt(newMdiaData, lenOffset86, sizeChange);
				addToInt(newMdiaData, entryOffset, sizeChange);
				// stsd, stbl and minf all start before the entry, so their offsets are unaffected
				// by the splice above.
				if(stsd.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid stsd atom file position");
				
				int stsdOffset = (int)(stsd.filePosition - mdia.filePosition);
				addToInt(newMdiaData, stsdOffset, sizeChange);
				Atom stbl = mdia.mediaInfo.sampleTable;
				if(stbl.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid stbl atom file position");
				
				int stblOffset = (int)(stbl.filePosition - mdia.filePosition);
				addToInt(newMdiaData, stblOffset, sizeChange);
				Atom minf = mdia.mediaInfo;
				if(minf.filePosition == -1L)
					throw new IOException("fixStsdAtom: Invalid minf atom file position");
				
				int minfOffset = (int)(minf.filePosition - mdia.filePosition);
				addToInt(newMdiaData, minfOffset, sizeChange);
				addToInt(newMdiaData, 0, sizeChange);
			}
			return newMdiaData;
		} else
		{
			return mdiaData;
		}
	
	}

	/**
	 * Returns a copy of the stco offsets for the public index i, so callers cannot change the
	 * parsed table. Throws if the table is missing or empty.
	 */
	public int[] getChunkOffsets(int i)
		throws Exception
	{
		int j = trackTable[i];
		ChunkOffsetAtom stco = null;
		
		if(movie != null && movie.tracks != null && movie.tracks[j] != null && movie.tracks[j].media != null && movie.tracks[j].media.mediaInfo != null && movie.tracks[j].media.mediaInfo.sampleTable != null)
			stco = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
		
		if(stco != null && stco.entryCount > 0)
		{
			int offsets[] = new int[stco.entryCount];
			for(int entry = 0; entry < stco.entryCount; entry++)
				offsets[entry] = stco.offsets[entry];
			
			return offsets;
		} else
		{
			throw new IOException((new StringBuffer()).append("getChunkSizeTable: Chunk offset table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	/**
	 * Each stsc entry covers the chunks from its first chunk up to the chunk before the next
	 * entry's first chunk, and the last entry runs to the end. Samples are numbered from 0 across
	 * all chunks in order. Example: 5 chunks with entries (1, 2 samples) and (4, 3 samples) give
	 * chunks 0 to 2 of 2 samples each (samples 0 to 5), then chunks 3 and 4 of 3 samples each
	 * (samples 6 to 11).
	 */
	public int[] getChunkSizes(int i)
		throws Exception
	{
		int j = trackTable[i];
		int chunkSize = 0;
		ChunkOffsetAtom stco = null;
		SampleToChunkAtom stsc = null;
		
		if(movie != null && movie.tracks != null && movie.tracks[j] != null && movie.tracks[j].media != null && movie.tracks[j].media.mediaInfo != null && movie.tracks[j].media.mediaInfo.sampleTable != null)
		{
			stco = movie.tracks[j].media.mediaInfo.sampleTable.chunkOffsets;
			stsc = movie.tracks[j].media.mediaInfo.sampleTable.sampleToChunk;
		}
		
		if((stco != null) && (stco.entryCount > 0))
		{
			int chunkCount = stco.entryCount;
			int chunkSizes[] = new int[chunkCount];
			int sample = -1;
			if((stsc != null) && (stsc.entryCount > 0))
			{
				// firstChunk values are 1-based, so subtracting the first entry's value makes them
				// zero-based indices. The bound for a non-last entry lines up with the next
				// entry's start when the first value is 1.
				int baseChunk = stsc.getEntry(0).firstChunk;
				for(int entry = 0; entry < stsc.entryCount; entry++)
				{
					int startChunk = stsc.getEntry(entry).firstChunk - baseChunk;
					int samplesPerChunk = stsc.getEntry(entry).samplesPerChunk;
					chunkSize = 0;
					int endChunk;
					if(entry < stsc.entryCount - 1)
						endChunk = stsc.getEntry(entry + 1).firstChunk - 1;
					else
						endChunk = chunkCount;
					if(startChunk < 0 || endChunk > chunkCount)
						throw new IOException((new StringBuffer()).append("getChunkSizeTable: Sample to chunk table for track ").append(j).append(" is missing or invalid").toString());
					for(int chunk = startChunk; chunk < endChunk; chunk++)
					{
						chunkSize = 0;
						for(int n = 0; n < samplesPerChunk; n++)
						{
							sample++;
							// getSampleSize returns 0 for a sample number past the per-sample
							// table.
							chunkSize += getSampleSize(i, sample);
						}

						chunkSizes[chunk] = chunkSize;
					}

				}

			} else
			{
				throw new IOException((new StringBuffer()).append("getChunkSizeTable: Sample to chunk table for track ").append(j).append(" is missing or invalid").toString());
			}
			return chunkSizes;
		} else
		{
			throw new IOException((new StringBuffer()).append("getChunkSizeTable: Chunk offset table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	/**
	 * Walks the sub-descriptors of the ES descriptor and returns the body of the first tag 4. A
	 * tag 4 with size 0 yields 13 zero bytes. If no tag 4 is found the result is null and nothing
	 * is cached, so getObjectType and getStreamType then return -1.
	 */
	private byte[] getDecoderConfigDesc(int i)
		throws Exception
	{
		int j = trackTable[i];
		byte configDesc[] = decConfCache[j];
		if(configDesc == null)
		{
			byte esDescriptor[] = getDecoderSpecificInfo(i);
			if(esDescriptor == null || esDescriptor.length < 18)
				throw new IOException("getDecConfDesc: ES_Descriptor missing or invalid");
			
			int k = 0;
			byte tag = esDescriptor[k];
			k++;
			if(tag != 3)
				throw new IOException("getDecConfDesc: Invalid EsDescr tag");
			
			int esSizeBits = 0;
			byte esSizeByte = esDescriptor[k];
			k++;
			while((esSizeByte & 0x80) != 0)
			{
				esSizeBits = (esSizeBits << 7) + (esSizeByte & 0x7f);
				esSizeByte = esDescriptor[k];
				k++;
			}

			int remaining = (esSizeBits << 7) + (esSizeByte & 0x7f);
			// remaining is the parsed ES body length; the loop stops once 2 or fewer bytes of it
			// are left.
			if(remaining < 9)
				throw new IOException("getDecConfDesc: Invalid EsDescr size");
			
			k += 3;
			int descriptorSize;
			// walk the sub-descriptors until the DecoderConfigDescriptor (tag 4)
			for(; remaining > 2; remaining -= descriptorSize)
			{
				byte descriptorTag = esDescriptor[k];
				k++;
				remaining--;
				int sizeBits = 0;
				byte sizeByte = esDescriptor[k];
				k++;
				remaining--;
				while((sizeByte & 0x80) != 0)
				{
					sizeBits = (sizeBits << 7) + (sizeByte & 0x7f);
					sizeByte = esDescriptor[k];
					k++;
					remaining--;
				}

				descriptorSize = (sizeBits << 7) + (sizeByte & 0x7f);
				// Rejects a sub-descriptor whose body would run past the end of the array.
				if(descriptorSize < 0 || descriptorSize > esDescriptor.length - k)
					throw new IOException("getDecConfDesc: Invalid descriptor size");
				if(descriptorTag == 4)
				{
					if(descriptorSize > 0)
					{
						configDesc = new byte[descriptorSize];
						for(int n = 0; n < descriptorSize; n++)
						{
							configDesc[n] = esDescriptor[k];
							k++;
							remaining--;
						}

					} else
					{
						int defaultSize = 13;
						configDesc = new byte[defaultSize];
						for(int n = 0; n < defaultSize; n++)
							configDesc[n] = 0;

					}
					decConfCache[j] = configDesc;
					return configDesc;
				}
				k += descriptorSize;
			}

		}
		return configDesc;
	}

	/**
	 * Returns the full ES descriptor of the first sample entry, converted by convertEsDescriptor
	 * for DivX mp4v tracks. Whatever comes back is cached, including the original array when the
	 * conversion declined.
	 */
	private byte[] getDecoderSpecificInfo(int i)
		throws Exception
	{
		int j = trackTable[i];
		byte cached[] = elemDescCache[j];
		if(cached != null)
			return cached;
		SampleDescriptionAtom stsd = null;
		if((movie != null) && (movie.tracks != null) && (movie.tracks[j] != null) && (movie.tracks[j].media != null) && (movie.tracks[j].media.mediaInfo != null) && (movie.tracks[j].media.mediaInfo.sampleTable != null))
			stsd = movie.tracks[j].media.mediaInfo.sampleTable.sampleDescriptions;
		
		if((stsd != null) && (stsd.entryCount > 0) && (stsd.entries != null) && (stsd.entries[0] != null))
		{
			SampleEntry2 sampleEntry = stsd.getEntry(0);
			byte esDescriptor[] = sampleEntry.esDescriptor;
			if((movie.tracks[j].media.handler != null) && (movie.tracks[j].media.handler.name != null) && (movie.tracks[j].media.handler.name.startsWith("DivX")))
			{
				String format = new String(sampleEntry.format.code);
				if(format.equals("mp4v"))
					esDescriptor = convertEsDescriptor(esDescriptor, 0);
			}
			elemDescCache[j] = esDescriptor;
			return esDescriptor;
		} else
		{
			throw new IOException((new StringBuffer()).append("getElemStrDesc: Sample description table for track ").append(j).append(" is missing or invalid").toString());
		}
	}

	/**
	 * Validates s with isMp4FileName, then removes everything from the last '#'. Example:
	 * "clip.mp4#video(2)" becomes "clip.mp4". A '#' at position 0 is kept.
	 */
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
	
	/**
	 * Kinds 1, 2 and 4 match the audio, video and image masks in findTrackNumber. Any exception,
	 * including an invalid index, leaves 128, which no mask accepts.
	 */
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

			// Stream type 4 gives kind 4 for the listed object types and kind 2 for every other
			// object type.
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

	/**
	 * The object type is the first byte of the decoder config, or -1 when there are no config
	 * bytes.
	 */
	public int getObjectType(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("getObjectType: Invalid track number [").append(i).append("]").toString());
		
		byte objectType = -1;
		byte configDesc[] = getDecoderConfigDesc(i);
		if(configDesc != null && configDesc.length > 0)
			objectType = configDesc[0];
		return objectType;
	}

	/**
	 * Big-endian read. Example: bytes 00 00 01 2C give 300.
	 */
	private int readInt(byte data[], int i)
	{
		int j = 0;
		for(int k = 0; k < 4; k++)
			j = (j << 8) + (data[i + k] & 0xff);
		
		return j;
	}
	
	/**
	 * A nonzero uniform sampleSize applies to every sample. Otherwise entrySizes[j] is used, and 0
	 * is returned when j is outside the table.
	 */
	private int getSampleSize(int i, int j)
		throws Exception
	{
		int k = trackTable[i];
		int l = 0;

		SampleSizeAtom stsz = null;
		if((movie != null) && (movie.tracks != null) && (movie.tracks[k] != null) && (movie.tracks[k].media != null) && (movie.tracks[k].media.mediaInfo != null) && (movie.tracks[k].media.mediaInfo.sampleTable != null))
			stsz = movie.tracks[k].media.mediaInfo.sampleTable.sampleSizes;
		
		if((stsz != null) && (stsz.sampleCount > 0))
		{
			l = stsz.sampleSize;
			if(l == 0 && stsz.entrySizes != null && stsz.sampleCount > 0 && j >= 0 && j < stsz.sampleCount)
				l = stsz.entrySizes[j];
			return l;
		} else
		{
			throw new IOException((new StringBuffer()).append("getSampleSize: Sample size table for track ").append(k).append(" is missing or invalid").toString());
		}
	}
	
	/**
	 * Takes the top six bits of the second config byte. Example: 0x15 & 0xfc = 0x14, and shifting
	 * right by 2 gives 5, which getTrackKind maps to kind 1.
	 */
	public int getStreamType(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("getStreamType: Invalid track number [").append(i).append("]").toString());
		
		int streamType = -1;
		byte configDesc[] = getDecoderConfigDesc(i);
		if(configDesc != null && configDesc.length > 1)
			streamType = (configDesc[1] & 0xfc) >> 2;
		return streamType;
	}

	/**
	 * Reads the selector after the last '#'. A number n picks the nth track of any kind. A kind
	 * name picks the first track of that kind, and kind(n) picks the nth. id(n) looks up track id
	 * n. No selector picks the first track of kind 1, 2 or 4. Bad syntax, numbers below 1, unknown
	 * kinds and no match all return -1. Example: "a.mp4#audio(2)" sets the mask to 1 and wanted to
	 * 1, so the second kind-1 track is returned.
	 */
	public int findTrackNumber(String fileName)
		throws Exception
	{
		if(!isMp4FileName(fileName))
			throw new IllegalArgumentException((new StringBuffer()).append("getTrackNum: Invalid file name [").append(fileName).append("]").toString());
		
		int trackCount = getTrackCount();
		
		int wanted = 0;
		int kindMask = 7;
		int hash = fileName.lastIndexOf('#');
		
		if(hash >= 0)
		{
			String selector = fileName.substring(hash + 1).trim().toLowerCase();
			
			if(selector.length() > 0)
			{
				try
				{
					wanted = Integer.parseInt(selector) - 1;
					if(wanted < 0)
						return -1;
				}
				catch(Exception exception)
				{
					String kindName = selector;
					int open = selector.indexOf('(');
					if(open >= 0)
					{
						kindName = selector.substring(0, open);
						int close = selector.indexOf(')', open);
						if(close == -1)
							return -1;
						// The closing parenthesis must be the last character.
						if(close < selector.length() - 1)
							return -1;
						
						String number = selector.substring(open + 1, close);
						try
						{
							wanted = Integer.parseInt(number) - 1;
							if(wanted < 0)
								return -1;
						}
						catch(Exception exception1)
						{
							return -1;
						}
					}
					
					// An empty kind name, as in "#(2)", keeps mask 7. "id" without parentheses
					// looks up track id 1.
					if(kindName.length() > 0)
						if(kindName.equalsIgnoreCase("video"))
							kindMask = 2;
						else
						if(kindName.equalsIgnoreCase("audio"))
							kindMask = 1;
						else
						if(kindName.equalsIgnoreCase("img") || kindName.equalsIgnoreCase("image"))
							kindMask = 4;
						else
						if(kindName.equalsIgnoreCase("any") || kindName.equalsIgnoreCase("media"))
							kindMask = 7;
						else
						if(kindName.equalsIgnoreCase("id"))
							return getIndexForTrackId(wanted + 1);
						else
							return -1;
				}
			}
		}
		int matched = 0;
		for(int track = 0; track < trackCount; track++)
		{
			int kind = getTrackKind(track);
			// Rejects kinds outside the mask; kind 128 fails every mask, since 7 & 128 = 0.
			if((kindMask & kind) != kind)
				continue;
			if(matched == wanted)
				return track;
			matched++;
		}

		return -1;
	}
	
	/**
	 * The result is the rank of the id among all track ids in ascending order, or -1 if the id is
	 * unknown.
	 */
	public int getIndexForTrackId(int i)
	{
		Integer integer = (Integer)trackIdToIndex.get(new Integer(i));
		if(integer == null)
			return -1;
		else
			return integer.intValue();
	}

	private void init(File inputFile)
		throws Exception
	{
		file = inputFile;
		// The extension check ignores case. The file length is stored as an int.
		if(!inputFile.getName().toLowerCase().endsWith(".mp4"))
			throw new IOException((new StringBuffer()).append("init: Invalid file extension [").append(inputFile.getName()).append("]").toString());
		
		int i = (int)inputFile.length();
		
		Mp4Parser mp4parser = new Mp4Parser(true, false, true);
		handle = mp4parser.open(inputFile.getAbsolutePath());
		movie = new Mp4Movie2(handle);
		movie.fileSize = i;
		FileInputStream fileinputstream = new FileInputStream(inputFile);
		mp4parser.parse(fileinputstream, movie);
		try
		{
			// A failure to close the parse stream is ignored because parsing has already finished.
			fileinputstream.close();
		}
		catch(IOException ioexception) { }
		randomAccessFile = new RandomAccessFile(inputFile, "r");
		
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

	/**
	 * Big-endian: shifting left by j*8 and then right by 24 leaves byte j from the top in the low
	 * 8 bits. Example: 300 gives 00 00 01 2C.
	 */
	private byte[] intToBytes(int i)
	{
		byte bytes[] = new byte[4];
		for(int j = 0; j < 4; j++)
			bytes[j] = (byte)(i << j * 8 >> 24);
		
		return bytes;
	}
	
	/**
	 * Accepts ".mp4" anywhere in the string, ignoring case, so names with a '#' selector pass.
	 */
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

	/**
	 * Returns the total byte size of all samples. Example: per-sample sizes 10, 20 and 30 give 60,
	 * and a uniform size of 512 over 4 samples gives 2048.
	 */
	public int getTrackLength(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("length: Invalid track number [").append(i).append("]").toString());
		
		int j = 0;
		int k = trackTable[i];
		SampleSizeAtom stsz = movie.tracks[k].media.mediaInfo.sampleTable.sampleSizes;
		
		if(stsz.sampleSize <= 0)
		{
			for(int l = 0; l < stsz.sampleCount; l++)
				j += stsz.entrySizes[l];
			
			return j;
		} else
		{
			return stsz.sampleSize * stsz.sampleCount;
		}
	}

	/**
	 * Stops at the first hdlr element even when its name is empty. In that case the result is
	 * null, since a DOM getAttribute returns "" for a missing attribute.
	 */
	private String findHandlerName(Element box)
	{
		String handlerName = null;
		NodeList boxlist = box.getChildNodes();
		for(int i = 0; i < boxlist.getLength(); i++)
		{
			if(boxlist.item(i).getNodeType() != 1)
				continue;
			Element child = (Element)boxlist.item(i);
			if(!child.getNodeName().equals("hdlr"))
				continue;
			
			String name = child.getAttribute("name");
			if(name.length() > 0)
				handlerName = name;
			break;
		}

		return handlerName;
	}

	public int readBytes(byte buffer[], int i, int j)
		throws Exception
	{
		// Reads from the shared position set by seek or left by createNewMdiaData, and returns -1
		// at end of file.
		return randomAccessFile.read(buffer, i, j);
	}
	
	/**
	 * Assumes hdlr directly follows mdhd, which follows mdia's 8-byte header, and that the name
	 * starts 32 bytes into hdlr. The name is rewritten with a zero terminator, and the hdlr and
	 * mdia sizes shift by the difference. Example: a 45-byte hdlr has a 13-byte name, so the new
	 * name "Video" (6 bytes with terminator) gives a change of -7.
	 */
	private byte[] insertHandlerName(TrackAtom mdia, String handlerName, byte mdiaData[])
		throws Exception
	{
		int hdlrSize = mdia.handler.getSize();
		int oldNameLength = hdlrSize - 32;
		int nameLength = handlerName.length() + 1;
		int sizeChange = nameLength - oldNameLength;
		int newLength = mdiaData.length + sizeChange;
		byte newMdiaData[] = new byte[newLength];
		
		int hdlrOffset = 8 + mdia.mediaHeader.getSize();
		int nameOffset = hdlrOffset + 32;
		int tailOffset = hdlrOffset + hdlrSize;
		int newTailOffset = tailOffset + sizeChange;
		int tailLength = mdiaData.length - tailOffset;
		
		System.arraycopy(mdiaData, 0, newMdiaData, 0, nameOffset);
		byte nameBytes[] = handlerName.getBytes();
		System.arraycopy(nameBytes, 0, newMdiaData, nameOffset, nameLength - 1);
		// The terminator is the last byte before the shifted tail.
		newMdiaData[newTailOffset - 1] = 0;
		System.arraycopy(mdiaData, tailOffset, newMdiaData, newTailOffset, tailLength);
		addToInt(newMdiaData, 0, sizeChange);
		addToInt(newMdiaData, hdlrOffset, sizeChange);
		return newMdiaData;
	}


	public int getSampleCount(int i)
		throws Exception
	{
		if(!isValidTrack(i))
			throw new IllegalArgumentException((new StringBuffer()).append("sampleCount: Invalid track number [").append(i).append("]").toString());
		
		int j = trackTable[i];
		// The count comes from the stsz table.
		return movie.tracks[j].media.mediaInfo.sampleTable.sampleSizes.sampleCount;
	}

	public void seek(int i)
		throws Exception
	{
		randomAccessFile.seek(i);
	}

	private void writeInt(byte data[], int i, int j)
	{
		System.arraycopy(intToBytes(j), 0, data, i, 4);
	}
	 
	private byte[] splice(byte data[], byte part[], int i, int j)
	{
		// Replaces the j bytes at offset i with part. Example: 100 bytes of data, a 20-byte part,
		// i = 40 and j = 36 give an 84-byte result whose tail moves from 76 to 60.
		byte result[] = new byte[data.length + (part.length - j)];
		System.arraycopy(data, 0, result, 0, i);
		System.arraycopy(part, 0, result, i, part.length);
		System.arraycopy(data, i + j, result, i + part.length, data.length - i - j);
		return result;
	}
	
	private void addToInt(byte data[], int i, int j)
	{
		// Adjusts a big-endian size word in place. Example: 36 plus -16 gives 20.
		writeInt(data, i, readInt(data, i) + j);
	}
}
