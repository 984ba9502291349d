#!/bin/sh
# Stand-in for leerReg.bat, the Windows script that reads from the registry the folder where the
# program $1 is installed and writes it to the file "directorio". Here the registry is the text file
# "registro" in the working directory, one "nombre=carpeta" line per installed program.
valor=$(awk -v nombre="$1" 'index($0, nombre "=") == 1 { print substr($0, length(nombre) + 2); exit }' registro 2>/dev/null)
# As Windows' "echo %valor% > directorio": the value, a space and CR LF; with no value, echo
# prints its state instead.
if [ -n "$valor" ]; then
    printf '%s \r\n' "$valor" > directorio
else
    printf 'ECHO is off.\r\n' > directorio
fi
