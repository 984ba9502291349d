#!/bin/sh
# Stand-in for C:\Archivos de programa\ntsThunder\desinstalar.bat, the uninstall script that the
# installed program keeps in its own folder. Runtime.exec looks a name with no '/' up on PATH, so
# here that whole Windows path is this one file name. As the real script removes the program and its
# registry entry, this one removes the program's line from "registro" (see leerReg.bat) in the
# working directory; the program's name is the part of the path before "\desinstalar.bat".
nombre=$(basename "$0" | awk -F'\\' '{ print $(NF-1) }')
awk -v nombre="$nombre" 'index($0, nombre "=") != 1' registro > registro.tmp && cat registro.tmp > registro
rm -f registro.tmp
