var array = new Array();
var num = 0;
array[num++] = ["", "/jma/press/2612/13a/heavy_rain.html", "8", "12", "13", "Heavy rain in the Kanto region"]
array[num++] = ["", "/jma/press/2612/12a/snow.html", "8", "12", "12", "Heavy snow on the Sea of Japan side"]
