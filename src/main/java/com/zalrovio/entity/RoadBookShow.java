package com.zalrovio.entity;

/**
 * One road book entry whose type and changestatus codes are listed in the comment below.
 */
public class RoadBookShow {

	/**
	 * id String 主键ID content String 内容 type int 类型状态 1=重点提示 2=行程 3=节点 4=标注
	 * pic String 图标ID titlepic String 标题图标 addtime String 节点添加时间 parentId String
	 * 父类ID addr String 标注地址 changestatus int 获取标注是否更改状态[0=默认添加状态1=手动修改过标注2=改过标注算法
	 * 3删除] index int 标注图标位置 length double 标注内容显示长度
	 */
	private String id, content, pic, titlepic, addtime, parentId, addr;

	private int type, changestatus, index;

	private double length;

	
	public String getTitlepic() {
		return titlepic;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getPic() {
		return pic;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getParentId() {
		return parentId;
	}

	public String getAddr() {
		return addr;
	}

	public int getChangestatus() {
		return changestatus;
	}

	public int getIndex() {
		return index;
	}

	public double getLength() {
		return length;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setChangestatus(int changestatus) {
		this.changestatus = changestatus;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLength(double length) {
		this.length = length;
	}

	@Override
	public String toString() {
		// Prints the titlepic field, which no setter assigns, so it always shows null.
		return "RoadBookShow [id=" + id + ", type=" + type + ", content="
				+ content + ", pic=" + pic + ", titlepic=" + titlepic
				+ ", addtime=" + addtime + ", parentId=" + parentId + ", addr="
				+ addr + ", changestatus=" + changestatus + ", index=" + index
				+ ", length=" + length + "]";
	}

}
